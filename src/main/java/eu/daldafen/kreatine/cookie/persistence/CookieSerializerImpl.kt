/*
 * Encodes each cookie field under a one-letter JSON key and rebuilds the cookie from those keys
 * through Cookie.Builder. Session cookies are stored with a sentinel expiry, so decoding leaves
 * the builder's default expiry in place.
 */
package eu.daldafen.kreatine.cookie.persistence

import okhttp3.Cookie

import org.json.JSONException
import org.json.JSONObject

/**
 * Written for non-persistent cookies, and decode skips expiresAt when it reads this value back.
 */
private const val NON_VALID_EXPIRES_AT = -1L

class CookieSerializerImpl : CookieSerializer {

    @Throws(JSONException::class)
    override fun encode(cookie: Cookie): JSONObject {
        val json = JSONObject()
        json.put("n", cookie.name)
        json.put("v", cookie.value)
        json.put("e", if (cookie.persistent) cookie.expiresAt else NON_VALID_EXPIRES_AT)
        json.put("d", cookie.domain)
        json.put("p", cookie.path)
        json.put("s", cookie.secure)
        json.put("h", cookie.httpOnly)
        json.put("o", cookie.hostOnly)
        return json
    }

    @Throws(JSONException::class)
    override fun decode(encodedCookie: JSONObject): Cookie {
        val builder = Cookie.Builder()

        // A missing key or a wrong type makes these getters throw JSONException, so a partial
        // object never yields a cookie.
        val name = encodedCookie.getString("n")
        builder.name(name)
        val value = encodedCookie.getString("v")
        builder.value(value)
        val expiresAt = encodedCookie.getLong("e")
        if (expiresAt != NON_VALID_EXPIRES_AT)
            builder.expiresAt(expiresAt)
        val domain = encodedCookie.getString("d")
        builder.domain(domain)
        val path = encodedCookie.getString("p")
        builder.path(path)
        if (encodedCookie.getBoolean("s"))
            builder.secure()
        if (encodedCookie.getBoolean("h"))
            builder.httpOnly()
        if (encodedCookie.getBoolean("o"))
            // Host-only is restored by passing the same domain to hostOnlyDomain, which overrides
            // the plain domain set above.
            builder.hostOnlyDomain(domain)

        return builder.build()
    }
}
