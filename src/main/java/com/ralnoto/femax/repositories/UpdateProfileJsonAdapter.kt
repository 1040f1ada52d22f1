/*
 * Converts UpdateProfile to and from a JSON object with first_name, last_name and avatar string
 * fields, sharing one Moshi String adapter for all three values.
 */
package com.ralnoto.femax.repositories

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpdateProfileJsonAdapter(moshi: Moshi): JsonAdapter<UpdateProfile>() {
    /**
     * The option order sets the indices selectName returns (0 first_name, 1 last_name, 2 avatar);
     * reordering it breaks the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("first_name", "last_name", "avatar")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "firstName")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("UpdateProfile").append(')')
    }

    /**
     * Always writes the fields in the order first_name, last_name, avatar; a null UpdateProfile is
     * rejected unless the adapter is wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: UpdateProfile?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("first_name")
        stringAdapter.toJson(writer, value.firstName)
        writer.name("last_name")
        stringAdapter.toJson(writer, value.lastName)
        writer.name("avatar")
        stringAdapter.toJson(writer, value.avatar)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): UpdateProfile {
        var firstName: String? = null
        var lastName: String? = null
        var avatar: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Any field whose JSON value is null throws at once; unknown names are skipped with
            // their values, and a repeated field overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> firstName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("firstName", "first_name", reader)
                1 -> lastName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("lastName", "last_name", reader)
                2 -> avatar = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("avatar", "avatar", reader)
                -1 -> {
                    // Unknown name, skip it together with its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field still null after the loop was absent, so construction fails on the first missing
        // one; for example, an object with only avatar fails on first_name.
        return UpdateProfile(
            firstName ?: throw Util.missingProperty("firstName", "first_name", reader),
            lastName ?: throw Util.missingProperty("lastName", "last_name", reader),
            avatar ?: throw Util.missingProperty("avatar", "avatar", reader)
        )
    }
}
