/*
 * Does the same JSON round trip through the injected serializer, but only non-persistent cookies
 * pass in either direction.
 */
package eu.daldafen.kreatine.cookie.persistence

import eu.daldafen.kreatine.asObjectSequence

import okhttp3.Cookie

import org.json.JSONArray
import org.json.JSONException

class SessionCookiesPersistor(private val cookieSerializer: CookieSerializer) : CookiePersistor {

    override fun loadAll(from: JSONArray): List<Cookie> =
        from.asObjectSequence().mapNotNull {
            try {
                // A decoded persistent cookie becomes null and is dropped, just like an entry that
                // fails to decode.
                cookieSerializer.decode(it).takeUnless { it.persistent }
            } catch (e: Exception) {
                null
            }
        }.toList()

    @Throws(JSONException::class)
    override fun saveAll(cookies: Iterable<Cookie>): JSONArray =
        JSONArray(
            cookies.filter { !it.persistent }.map { cookieSerializer.encode(it) }
        )
}
