/*
 * Maps a single cookie to a JSON object and back, and either direction may throw JSONException.
 */
package eu.daldafen.kreatine.cookie.persistence

import okhttp3.Cookie

import org.json.JSONException
import org.json.JSONObject

interface CookieSerializer {
    @Throws(JSONException::class)
    fun encode(cookie: Cookie): JSONObject
    @Throws(JSONException::class)
    fun decode(encodedCookie: JSONObject): Cookie
}
