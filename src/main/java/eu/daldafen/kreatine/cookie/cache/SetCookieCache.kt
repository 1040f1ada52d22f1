package eu.daldafen.kreatine.cookie.cache

import okhttp3.Cookie

/**
 * [CookieCache] backed by a set of [IdentifiableCookie]: a cookie equal to a stored one replaces
 * it. The iterator supports remove.
 */
class SetCookieCache : CookieCache {

    private val cookies = HashSet<IdentifiableCookie>()

    override fun addAll(cookies: Collection<Cookie>) {
        for (cookie in IdentifiableCookie.decorateAll(cookies)) {
            // add() alone would keep the older of two equal cookies.
            this.cookies.remove(cookie)
            this.cookies.add(cookie)
        }
    }

    override fun clear() {
        cookies.clear()
    }

    override fun iterator(): MutableIterator<Cookie> = object : MutableIterator<Cookie> {
        private val iterator = cookies.iterator()

        override fun hasNext() = iterator.hasNext()

        override fun next() = iterator.next().cookie

        override fun remove() = iterator.remove()
    }
}
