/*
 * Converts Zona objects to and from JSON objects with seven keys. fromJson reads the keys in any
 * order into nullable locals and throws at once on an explicit null. After the object closes, it
 * throws on any missing required key, then builds the Zona through a constructor that takes a
 * default-arguments mask, looked up by reflection and cached in constructorRef after first use.
 * toJson writes all seven properties in a fixed order, and both directions share the three
 * delegate adapters taken from the Moshi instance passed in.
 */
package com.ralnoto.femax.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class ZonaJsonAdapter(moshi: Moshi) : JsonAdapter<Zona>() {

    /**
     * The key order fixes the indexes that selectName returns, so the numbered branches in
     * fromJson depend on it, and reordering the keys means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "status", "name", "index", "type", "included", "waitingForResponse"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "status")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "waitingForResponse")

    @Volatile private var constructorRef: Constructor<Zona>? = null

    override fun fromJson(reader: JsonReader): Zona {
        reader.beginObject()

        var id: Int? = null
        var status: String? = null
        var name: String? = null
        var index: Int? = null
        var type: String? = null
        var included: Int? = null
        var waitingForResponse: Boolean = false
        // All bits start set, which in Kotlin's default-arguments constructor means using the
        // declared default for that parameter; only bit 6 is ever cleared, and only when
        // waitingForResponse is present.
        var maskBits: Int = -1
        // 1 shl 6 is 64, the bit for the seventh parameter, waitingForResponse.
        val setMask: Int = (1L shl 6).toInt()

        // A key may come in any order; a repeated key overwrites the earlier value, and an unknown
        // key is skipped together with its whole value, nested objects or arrays included.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws here at once instead of counting as an absent key.
                0 -> { id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader) }
                1 -> { status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader) }
                2 -> { name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader) }
                3 -> { index = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("index", "index", reader) }
                4 -> { type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader) }
                5 -> { included = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("included", "included", reader) }
                6 -> {
                    waitingForResponse = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waitingForResponse", "waitingForResponse", reader)
                    // Clear the default flag of parameter 6 so the read value is used
                    maskBits = maskBits and setMask.inv()
                }
                -1 -> { reader.skipName(); reader.skipValue() }
                else -> { }
            }
        }

        reader.endObject()

        var ctor = constructorRef
        if (ctor == null) {
            // Zona's seven parameter types, then the int mask and Kotlin's
            // DefaultConstructorMarker; getDeclaredConstructor throws NoSuchMethodException if
            // Zona declares no such constructor.
            val paramTypes = arrayOf(
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            ctor = Zona::class.java.getDeclaredConstructor(*paramTypes)
            constructorRef = ctor
        }

        // Missing keys throw only after the whole object is read. waitingForResponse can never be
        // missing: for input without it, maskBits stays -1, so the false passed here is replaced
        // by the constructor's declared default.
        val args = arrayOf<Any?>(
            id ?: throw Util.missingProperty("id", "id", reader),
            status ?: throw Util.missingProperty("status", "status", reader),
            name ?: throw Util.missingProperty("name", "name", reader),
            index ?: throw Util.missingProperty("index", "index", reader),
            type ?: throw Util.missingProperty("type", "type", reader),
            included ?: throw Util.missingProperty("included", "included", reader),
            waitingForResponse,
            maskBits,
            null
        )

        // Reflection wraps any exception thrown inside the constructor in an
        // InvocationTargetException.
        return ctor.newInstance(*args)
    }

    override fun toJson(writer: JsonWriter, value: Zona?) {
        // Nullable values have to go through nullSafe(), which writes null itself before reaching
        // this method.
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()

        // Keys are written in the same order as options, and waitingForResponse is always written.
        writer.name("id"); intAdapter.toJson(writer, value.id)
        writer.name("status"); stringAdapter.toJson(writer, value.status)
        writer.name("name"); stringAdapter.toJson(writer, value.name)
        writer.name("index"); intAdapter.toJson(writer, value.index)
        writer.name("type"); stringAdapter.toJson(writer, value.type)
        writer.name("included"); intAdapter.toJson(writer, value.included)
        writer.name("waitingForResponse"); booleanAdapter.toJson(writer, value.waitingForResponse)

        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 26 is exactly the length of "GeneratedJsonAdapter(Zona)": 21 + 4 + 1.
        return StringBuilder(26).append("GeneratedJsonAdapter(").append("Zona").append(')').toString()
    }
}
