/*
 * Keeps the cookie JSON array as text in one file: read parses the whole file, write replaces its
 * contents, and delete removes it.
 */
package eu.daldafen.kreatine.cookie.persistence

import org.json.JSONArray
import org.json.JSONException

import java.io.File
import java.io.IOException

internal class CookieStorageImpl(val file: File) : CookieStorage {
    @Throws(JSONException::class)
    override fun read(): JSONArray =
        JSONArray(file.readText())

    @Throws(IOException::class)
    override fun write(cookies: JSONArray) {
        file.writeText(cookies.toString())
    }

    override fun delete() {
        file.delete()
    }
}
