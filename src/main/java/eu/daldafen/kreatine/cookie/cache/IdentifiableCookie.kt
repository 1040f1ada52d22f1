/*
 * Wraps OkHttp cookies so that two wrappers are equal when name, domain, path, secure flag and
 * host-only flag all match. Value, expiry and httpOnly are ignored, so hash-based collections
 * treat cookies that differ only in those fields as duplicates. decorateAll wraps a whole
 * collection in its original order.
 */
package eu.daldafen.kreatine.cookie.cache

import okhttp3.Cookie

/**
 * A [Cookie] with some [equality][equals] rules.
 * Use it when you need to compare two Cookie objects for "sameness".
 */
class IdentifiableCookie private constructor(val cookie: Cookie) {

    companion object {
        @JvmStatic
        fun decorateAll(cookies: Collection<Cookie>): List<IdentifiableCookie> =
            cookies.map { IdentifiableCookie(it) }
    }

    override fun equals(other: Any?): Boolean =
        other is IdentifiableCookie &&
                other.cookie.name == cookie.name &&
                other.cookie.domain == cookie.domain &&
                other.cookie.path == cookie.path &&
                other.cookie.secure == cookie.secure &&
                other.cookie.hostOnly == cookie.hostOnly

    override fun hashCode(): Int {
        var hash = 17
        hash = 31 * hash + cookie.name.hashCode()
        hash = 31 * hash + cookie.domain.hashCode()
        hash = 31 * hash + cookie.path.hashCode()
        // Each flag adds 0 for true and 1 for false, and only fields compared in equals feed the
        // hash, so equal wrappers always hash alike.
        hash = 31 * hash + if (cookie.secure) 0 else 1
        hash = 31 * hash + if (cookie.hostOnly) 0 else 1
        return hash
    }
}
