/*
 * Converts ProductStateMessage objects to and from JSON objects that have one integer key and four
 * boolean keys. Reading collects each field into a local variable and records in a bitmask which
 * boolean keys were present. It then creates the object through a constructor that it finds by
 * reflection once and reuses. That constructor takes the bitmask, so any boolean key missing from
 * the input gets the class's declared default. Writing always emits all five keys in a fixed
 * order.
 */
package com.ralnoto.femax.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProductStateMessageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProductStateMessage>() {

  /**
   * The order of these names fixes the indices that selectName returns in fromJson, so 0 is
   * product and 4 is mancanza_rete; reordering them would send values into the wrong branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("product",
      "allarme_sistema", "guasto_sistema", "guasto_batteria", "mancanza_rete")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "product")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "allarmeSistema")

  /**
   * Starts null and is filled by the first fromJson call. If two threads race, each does its own
   * lookup and the last write wins, which does no harm.
   */
  @Volatile
  private var constructorRef: Constructor<ProductStateMessage>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ProductStateMessage").append(')') }

  override fun fromJson(reader: JsonReader): ProductStateMessage {
    var product: Int? = null
    var allarmeSistema: Boolean = false
    var guastoSistema: Boolean = false
    var guastoBatteria: Boolean = false
    var mancanzaRete: Boolean = false
    // Starts with all bits set. Each boolean that is read clears its own bit, from bit 1 up to bit
    // 4. A bit still set tells the constructor to use that parameter's default. Bit 0 belongs to
    // product and is never cleared, because product has no default.
    var mask = 0xffffffffL.toInt()
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here with unexpectedNull. A key that is absent fails later
        // with missingProperty.
        0 -> product = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("product", "product", reader)
        1 -> {
            allarmeSistema = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("allarmeSistema", "allarme_sistema", reader)
          // Example: for the input {"product":3,"guasto_sistema":true} only bit 2 is cleared, so
          // the mask is 0xfffffffb. That leaves allarme_sistema, guasto_batteria and mancanza_rete
          // to fall back to their declared defaults.
          mask = mask and 0xfffffffdL.toInt()
        }
        2 -> {
            guastoSistema = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("guastoSistema", "guasto_sistema", reader)
          mask = mask and 0xfffffffbL.toInt()
        }
        3 -> {
            guastoBatteria = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("guastoBatteria", "guasto_batteria", reader)
          mask = mask and 0xfffffff7L.toInt()
        }
        4 -> {
            mancanzaRete = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("mancanzaRete", "mancanza_rete", reader)
          mask = mask and 0xffffffefL.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The lookup asks for the overload that takes five values, then the Int mask, then the marker
    // type.
    val localConstructor: Constructor<ProductStateMessage> = this.constructorRef ?:
        ProductStateMessage::class.java.getDeclaredConstructor(
        Int::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The trailing null fills the marker parameter. The mask goes just before it, and product is
    // checked only here, after the whole object has been read.
    return localConstructor.newInstance(
        product ?: throw Util.missingProperty("product", "product", reader),
        allarmeSistema,
        guastoSistema,
        guastoBatteria,
        mancanzaRete,
        mask,
        null
    )
  }

  /**
   * This adapter rejects a null value instead of writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value: ProductStateMessage?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("product")
    intAdapter.toJson(writer, value.product)
    writer.name("allarme_sistema")
    booleanAdapter.toJson(writer, value.allarmeSistema)
    writer.name("guasto_sistema")
    booleanAdapter.toJson(writer, value.guastoSistema)
    writer.name("guasto_batteria")
    booleanAdapter.toJson(writer, value.guastoBatteria)
    writer.name("mancanza_rete")
    booleanAdapter.toJson(writer, value.mancanzaRete)
    writer.endObject()
  }
}
