/*
 * Converts LogEntry objects to and from JSON objects keyed by the field names listed in options.
 * Reading walks the object's names, fills local variables and clears one bit of a mask for each
 * defaulted property found, then builds the entry through Kotlin's default-argument constructor so
 * that absent properties take their declared defaults. The constructor is found by reflection on
 * first use and cached in constructorRef. Writing emits all six fields in a fixed order.
 */
package com.ralnoto.femax.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class LogEntryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LogEntry>() {
    /**
     * The order of these names sets the indices that selectName returns in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "timestamp",
            "tipo", "messaggio", "product", "user_group")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "id")

    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java,
            emptySet(), "timestamp")

    private val tipoLogAdapter: JsonAdapter<TipoLog> = moshi.adapter(TipoLog::class.java,
            emptySet(), "tipo")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "messaggio")

    /**
     * Volatile so a constructor cached by one thread is visible to others; a race only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<LogEntry>? = null

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("LogEntry").append(')')
    }

    override fun fromJson(reader: JsonReader): LogEntry {
        // A cleared bit marks a property read from JSON; set bits make the constructor use its default
        var mask0 = -1
        // Bit positions follow property order: id 0, timestamp 1, tipo 2, messaggio 3, product 4,
        // user_group 5. With only timestamp and messaggio present, mask0 ends as 0xfffffff7, so
        // id, tipo, product and userGroup get their defaults.
        var id: Int? = 0
        var timestamp: Date? = null
        var tipo: TipoLog? = null
        var messaggio: String? = null
        var product: Int? = 0
        var userGroup: Int? = 0
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown names give -1, and their values are skipped, so extra JSON fields are
            // ignored.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws rather than falling back to the default; only
                    // an absent key uses the default.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                // No bit is cleared here because timestamp has no default, and a missing one is
                // rejected when the entry is built.
                1 -> timestamp = dateAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
                2 -> {
                    tipo = tipoLogAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("tipo", "tipo", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    messaggio = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("messaggio", "messaggio", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    product = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("product", "product", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    userGroup = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("userGroup", "user_group", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<LogEntry>? = constructorRef
        // Calls the constructor with the six values, then mask0, then null for the marker
        // parameter; a missing timestamp throws missingProperty before construction.
        return if (localConstructor == null) {
            val constructor = LogEntry::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    Date::class.java, TipoLog::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = constructor
            constructor
        } else {
            localConstructor
        }.newInstance(id, timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
                tipo, messaggio, product, userGroup, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: LogEntry?) {
        // A null value throws rather than writing JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, defaults included, so the output always has all six keys.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("timestamp")
        dateAdapter.toJson(writer, value.timestamp)
        writer.name("tipo")
        tipoLogAdapter.toJson(writer, value.tipo)
        writer.name("messaggio")
        stringAdapter.toJson(writer, value.messaggio)
        writer.name("product")
        intAdapter.toJson(writer, value.product)
        writer.name("user_group")
        intAdapter.toJson(writer, value.userGroup)
        writer.endObject()
    }
}
