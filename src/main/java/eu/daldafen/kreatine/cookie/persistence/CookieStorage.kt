/*
 * Reads, writes and deletes the stored JSON array, and reading throws JSONException on malformed
 * JSON.
 */
package eu.daldafen.kreatine.cookie.persistence

import org.json.JSONArray
import org.json.JSONException

import java.io.IOException

interface CookieStorage {
    @Throws(JSONException::class)
    fun read(): JSONArray
    @Throws(IOException::class)
    fun write(cookies: JSONArray)
    fun delete()
}
