/*
 * Turns a JSON array into cookies and back through the injected serializer, keeping cookies
 * whatever their expiry.
 */
package eu.daldafen.kreatine.cookie.persistence

import eu.daldafen.kreatine.asObjectSequence

import okhttp3.Cookie

import org.json.JSONArray
import org.json.JSONException

class CookiesPersistorImpl(private val cookieSerializer: CookieSerializer) : CookiePersistor {

    override fun loadAll(from: JSONArray): List<Cookie> =
        from.asObjectSequence().mapNotNull {
            // An entry that fails to decode is dropped instead of aborting the whole load.
            try {
                cookieSerializer.decode(it)
            } catch (e: Exception) {
                null
            }
        }.toList()

    @Throws(JSONException::class)
    override fun saveAll(cookies: Iterable<Cookie>): JSONArray =
        JSONArray(cookies.map { cookieSerializer.encode(it) })
}
