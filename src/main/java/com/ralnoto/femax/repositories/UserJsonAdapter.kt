/*
 * Reads and writes User as a JSON object with id, username and email. When reading, all three must
 * be present and non-null, and unknown keys are skipped. A single String adapter serves both
 * username and email.
 */
package com.ralnoto.femax.repositories

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserJsonAdapter(moshi: Moshi) : JsonAdapter<User>() {
    /**
     * selectName returns 0 for id, 1 for username and 2 for email, following this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "username", "email")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "username")

    override fun toString(): String {
        // 26 equals the length of the built string: 21 characters for the prefix, 4 for User and 1
        // for the closing parenthesis.
        return StringBuilder(26).apply {
            append("GeneratedJsonAdapter(").append("User").append(')')
        }.toString()
    }

    override fun fromJson(reader: JsonReader): User {
        var id: Long? = null
        var username: String? = null
        var email: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Explicit nulls throw immediately, whereas absent keys only fail after the object
                // ends.
                0 -> id = longAdapter.fromJson(reader)?:throw Util.unexpectedNull("id", "id", reader)
                1 -> username = stringAdapter.fromJson(reader)?:throw Util.unexpectedNull("username", "username", reader)
                2 -> email = stringAdapter.fromJson(reader)?:throw Util.unexpectedNull("email", "email", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each missing key throws here; for example {"id":1,"username":"a"} fails on email.
        return User(id?:throw Util.missingProperty("id", "id", reader),
                username?:throw Util.missingProperty("username", "username", reader),
                email?:throw Util.missingProperty("email", "email", reader))
    }

    override fun toJson(writer: JsonWriter, value: User?) {
        if (value == null) {
            // nullSafe() has to wrap this adapter for a null User to be written.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("username")
        stringAdapter.toJson(writer, value.username)
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.endObject()
    }
}
