/*
 * Converts between JSON objects and Impianto values using Moshi. fromJson walks the object once
 * and matches each key against a fixed list of fourteen snake_case names. It reads each value
 * through a type-specific delegate adapter and skips keys it does not know. Once the object
 * closes, it checks that required values were seen and builds the instance reflectively, through a
 * constructor that also takes a bitmask of parameters to default. toJson writes the same fourteen
 * keys in the same order, and the reflective constructor lookup is cached in a field shared across
 * calls.
 */
package com.ralnoto.femax.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ImpiantoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Impianto>() {
  /**
   * selectName returns the position of the matched key in this list, and the when branches in
   * fromJson are numbered to match, so inserting or reordering names means renumbering those
   * branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "serial_number",
      "is_connected", "is_technician", "state", "overall_status", "guasto_batteria",
      "guasto_sistema", "mancanza_rete", "allarme_sistema", "model", "firmware", "user_groups")

  /**
   * The last argument to each moshi.adapter call is the property name used in error messages; one
   * delegate per type serves every property of that type, e.g. stringAdapter handles name,
   * serial_number, state, model and firmware.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isConnected")

  private val statoImpiantoAdapter: JsonAdapter<StatoImpianto> =
      moshi.adapter(StatoImpianto::class.java, emptySet(), "overallStatus")

  /**
   * Builds the List<UserGroup> type at runtime so Moshi resolves an element adapter for UserGroup
   * instead of treating the list as untyped.
   */
  private val listOfUserGroupAdapter: JsonAdapter<List<UserGroup>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, UserGroup::class.java),
      emptySet(), "userGroups")

  @Volatile
  private var constructorRef: Constructor<Impianto>? = null

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Impianto").append(')') }

  override fun fromJson(reader: JsonReader): Impianto {
    var id: Int? = null
    var name: String? = null
    var serialNumber: String? = null
    var isConnected: Boolean? = null
    var isTechnician: Boolean? = null
    var state: String? = null
    var overallStatus: StatoImpianto? = null
    var guastoBatteria: Boolean? = null
    var guastoSistema: Boolean? = null
    var mancanzaRete: Boolean? = null
    var allarmeSistema: Boolean? = null
    var model: String? = null
    var firmware: String? = null
    var userGroups: List<UserGroup>? = null
    // Each set bit tells the synthetic constructor to use the default value for that parameter
    var mask0 = -1
    reader.beginObject()
    // Keys may arrive in any order, and a repeated key overwrites the earlier value because each
    // branch just reassigns its local.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for any required property fails here at once via unexpectedNull, whereas an
        // absent key is only detected after the object is closed.
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> serialNumber = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("serialNumber", "serial_number", reader)
        3 -> isConnected = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isConnected", "is_connected", reader)
        4 -> isTechnician = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isTechnician", "is_technician", reader)
        5 -> state = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state",
            reader)
        6 -> {
          overallStatus = statoImpiantoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("overallStatus", "overall_status", reader)
          // Clearing bit 6 (0xffffffbf is every bit except 0x40) marks overallStatus, the seventh
          // constructor parameter, as supplied; if overall_status never appears the bit stays set
          // and the default is used instead.
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> guastoBatteria = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("guastoBatteria", "guasto_batteria", reader)
        8 -> guastoSistema = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("guastoSistema", "guasto_sistema", reader)
        9 -> mancanzaRete = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("mancanzaRete", "mancanza_rete", reader)
        10 -> allarmeSistema = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("allarmeSistema", "allarme_sistema", reader)
        11 -> model = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("model", "model",
            reader)
        12 -> firmware = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firmware",
            "firmware", reader)
        13 -> userGroups = listOfUserGroupAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("userGroups", "user_groups", reader)
        -1 -> {
          // selectName returned -1, so the key is not one of the fourteen; skipName and skipValue
          // discard it together with its whole value, nested structures included.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The constructor looked up is Kotlin's default-arguments form: the fourteen property types
    // followed by an Int mask and a DEFAULT_CONSTRUCTOR_MARKER parameter.
    val localConstructor: Constructor<Impianto> = this.constructorRef ?:
        Impianto::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
        String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType, String::class.java, StatoImpianto::class.java,
        Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java,
        String::class.java, List::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Each required value is checked here, so a missing key raises missingProperty naming both the
    // Kotlin and JSON names; overallStatus is passed even when null because mask0 tells the
    // constructor to substitute its default, and the trailing null fills the marker slot.
    return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        name ?: throw Util.missingProperty("name", "name", reader),
        serialNumber ?: throw Util.missingProperty("serialNumber", "serial_number", reader),
        isConnected ?: throw Util.missingProperty("isConnected", "is_connected", reader),
        isTechnician ?: throw Util.missingProperty("isTechnician", "is_technician", reader),
        state ?: throw Util.missingProperty("state", "state", reader),
        overallStatus,
        guastoBatteria ?: throw Util.missingProperty("guastoBatteria", "guasto_batteria", reader),
        guastoSistema ?: throw Util.missingProperty("guastoSistema", "guasto_sistema", reader),
        mancanzaRete ?: throw Util.missingProperty("mancanzaRete", "mancanza_rete", reader),
        allarmeSistema ?: throw Util.missingProperty("allarmeSistema", "allarme_sistema", reader),
        model ?: throw Util.missingProperty("model", "model", reader),
        firmware ?: throw Util.missingProperty("firmware", "firmware", reader),
        userGroups ?: throw Util.missingProperty("userGroups", "user_groups", reader),
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: Impianto?) {
    // Null values are rejected instead of being written as JSON null; callers that need null
    // support wrap this adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written in the same order as the options list, so output always carries
    // all fourteen keys.
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("serial_number")
    stringAdapter.toJson(writer, value.serialNumber)
    writer.name("is_connected")
    booleanAdapter.toJson(writer, value.isConnected)
    writer.name("is_technician")
    booleanAdapter.toJson(writer, value.isTechnician)
    writer.name("state")
    stringAdapter.toJson(writer, value.state)
    writer.name("overall_status")
    statoImpiantoAdapter.toJson(writer, value.overallStatus)
    writer.name("guasto_batteria")
    booleanAdapter.toJson(writer, value.guastoBatteria)
    writer.name("guasto_sistema")
    booleanAdapter.toJson(writer, value.guastoSistema)
    writer.name("mancanza_rete")
    booleanAdapter.toJson(writer, value.mancanzaRete)
    writer.name("allarme_sistema")
    booleanAdapter.toJson(writer, value.allarmeSistema)
    writer.name("model")
    stringAdapter.toJson(writer, value.model)
    writer.name("firmware")
    stringAdapter.toJson(writer, value.firmware)
    writer.name("user_groups")
    listOfUserGroupAdapter.toJson(writer, value.userGroups)
    writer.endObject()
  }
}
