/*
 * Converts Profile values to and from JSON for Moshi. fromJson reads each known key into a
 * nullable local and records in a bit mask which defaulted fields appeared. It then builds the
 * Profile through Kotlin's default-argument constructor, which it looks up by reflection once and
 * caches. toJson writes all six fields.
 */
package com.ralnoto.femax.repositories

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProfileJsonAdapter(moshi: Moshi) : JsonAdapter<Profile>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "username", "email",
            "first_name", "last_name", "avatar")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
            emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "username")

    /**
     * This is the cached reflective constructor. If two threads race, each looks it up and either
     * result is kept.
     */
    @Volatile
    private var constructorRef: Constructor<Profile>? = null

    override fun toString(): String = buildString(29) {
            append("GeneratedJsonAdapter(").append("Profile").append(')') }

    override fun fromJson(reader: JsonReader): Profile {
        // Every bit starts set, which means "use the default". Reading a defaulted field clears
        // its bit.
        var mask0 = 0.inv()
        var id: Long? = null
        var username: String? = null
        var email: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var avatar: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for an unlisted key.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails here rather than counting as absent.
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                            "id", reader)
                }
                1 -> {
                    username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username",
                            "username", reader)
                }
                2 -> {
                    email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email",
                            "email", reader)
                }
                3 -> {
                    firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName",
                            "first_name", reader)
                    // Clears bit 3 (value 8), matching firstName's position as the fourth
                    // constructor parameter.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName",
                            "last_name", reader)
                    // Clears bit 4 (value 16). If only first_name was present, mask0 ends as
                    // 0xfffffff7, so lastName gets "".
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    avatar = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatar",
                            "avatar", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The Int mask and the marker are the extra parameters of the default-argument
        // constructor.
        val localConstructor: Constructor<Profile> = this.constructorRef ?:
                Profile::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                        String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Required fields are checked only after the object is read. A null firstName or lastName
        // is passed with its bit set, so the default applies.
        return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                username ?: throw Util.missingProperty("username", "username", reader),
                email ?: throw Util.missingProperty("email", "email", reader),
                firstName,
                lastName,
                avatar ?: throw Util.missingProperty("avatar", "avatar", reader),
                mask0,
                null
        )
    }

    /**
     * Defaulted fields are always written, so an empty name appears as "" rather than being left
     * out.
     */
    override fun toJson(writer: JsonWriter, value_: Profile?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("username")
        stringAdapter.toJson(writer, value_.username)
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("first_name")
        stringAdapter.toJson(writer, value_.firstName)
        writer.name("last_name")
        stringAdapter.toJson(writer, value_.lastName)
        writer.name("avatar")
        stringAdapter.toJson(writer, value_.avatar)
        writer.endObject()
    }
}
