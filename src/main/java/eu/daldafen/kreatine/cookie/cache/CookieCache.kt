/*
 * Mutable iterable collection of cookies that accepts bulk additions and can be emptied.
 */
package eu.daldafen.kreatine.cookie.cache

import okhttp3.Cookie

interface CookieCache : MutableIterable<Cookie> {
    fun addAll(cookies: Collection<Cookie>)
    fun clear()
}
