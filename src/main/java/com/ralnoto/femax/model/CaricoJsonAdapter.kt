/*
 * Converts Carico to and from JSON with Moshi. fromJson reads the keys in any order, matching them
 * against a fixed options list, and builds the object through the constructor Kotlin adds for
 * default arguments, looked up once by reflection and cached. A bit mask tells that constructor
 * whether the optional field was absent so its default applies. toJson writes all five fields,
 * including the local waitingForResponse flag.
 */
package com.ralnoto.femax.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CaricoJsonAdapter(moshi: Moshi) : JsonAdapter<Carico>() {
    /**
     * The position of each name here is the index selectName returns, so this order must match the
     * branches of the when below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "name", "index", "state", "waitingForResponse")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "waitingForResponse")

    @Volatile
    private var constructorRef: Constructor<Carico>? = null

    override fun toString(): String = StringBuilder(28)
        .append("GeneratedJsonAdapter(")
        .append("Carico")
        .append(')')
        .toString()

    override fun fromJson(reader: JsonReader): Carico {
        var idValue: Int? = null
        var nameValue: String? = null
        var indexValue: Int? = null
        var stateValue: String? = null
        var waitingValue = false
        // All bits set means every defaultable parameter uses its default; bit 0x10 is the fifth
        // parameter, waitingForResponse.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> idValue = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> nameValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> indexValue = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("index", "index", reader)
                3 -> stateValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state", reader)
                4 -> {
                    waitingValue = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("waitingForResponse", "waitingForResponse", reader)
                    // Clearing bit 0x10 makes the constructor take the parsed value: -1 and ~0x10
                    // gives -17. If the key never appears, the mask stays -1 and the default false
                    // is used.
                    mask = mask and 0x10.inv()
                }

                -1 -> {
                    // Unknown keys are skipped along with their values rather than failing the
                    // parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        val constructor = constructorRef
            ?: Carico::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

        // An explicit JSON null already threw unexpectedNull above; a key that never appeared
        // throws missingProperty here. The trailing null fills the default-marker parameter.
        return constructor.newInstance(
            idValue ?: throw Util.missingProperty("id", "id", reader),
            nameValue ?: throw Util.missingProperty("name", "name", reader),
            indexValue ?: throw Util.missingProperty("index", "index", reader),
            stateValue ?: throw Util.missingProperty("state", "state", reader),
            waitingValue,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: Carico?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("index")
        intAdapter.toJson(writer, value.index)
        writer.name("state")
        stringAdapter.toJson(writer, value.state)
        writer.name("waitingForResponse")
        booleanAdapter.toJson(writer, value.waitingForResponse)
        writer.endObject()
    }
}
