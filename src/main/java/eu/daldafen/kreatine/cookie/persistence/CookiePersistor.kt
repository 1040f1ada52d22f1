/*
 * Converts cookies to and from a JSON array: loading reads an array, and saving builds one.
 */
package eu.daldafen.kreatine.cookie.persistence

import okhttp3.Cookie

import org.json.JSONArray
import org.json.JSONException

interface CookiePersistor {
    fun loadAll(from: JSONArray): List<Cookie>
    @Throws(JSONException::class)
    fun saveAll(cookies: Iterable<Cookie>): JSONArray
}
