/*
 * OkHttp cookie jar that keeps cookies only in an in-memory cache, with no storage. A Bundle is
 * the only way they survive process death: a single persistor turns the cache into JSON for
 * toBundle and back for fromBundle.
 */
package eu.daldafen.kreatine.cookie

import android.os.Bundle

import eu.daldafen.kreatine.Bundleable
import eu.daldafen.kreatine.cookie.cache.CookieCache
import eu.daldafen.kreatine.cookie.cache.SetCookieCache
import eu.daldafen.kreatine.cookie.persistence.CookieSerializerImpl
import eu.daldafen.kreatine.cookie.persistence.CookiesPersistorImpl

import kotlin.sequences.Sequence

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

import org.json.JSONArray

class KreatineCookieJarInMemory: CookieJar, Bundleable, Sequence<Cookie> {

    companion object {
        private const val K_COOKIES = "c"
    }


    private val cache: CookieCache = SetCookieCache()
    private val persistor = CookiesPersistorImpl(CookieSerializerImpl())


    @Synchronized override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        cache.addAll(cookies)
    }

    @Synchronized override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val keep = arrayListOf<Cookie>()

        val iterator = cache.iterator()
        while (iterator.hasNext()) {
            val cookie = iterator.next()

            when {
                // The first when branch wins, so an expired cookie is removed and never returned,
                // even if it matches the URL.
                cookie.expiresAt < System.currentTimeMillis() -> {
                    iterator.remove()
                }
                cookie.matches(url) -> keep.add(cookie)
            }
        }

        return keep
    }

    @Synchronized fun clearAllCookies() {
        cache.clear()
    }

    override fun iterator(): Iterator<Cookie> = cache.iterator()


    override fun toBundle(): Bundle {
        return Bundle().apply {
            // The whole cache goes through CookiesPersistorImpl, and that class decides which
            // cookies end up in the bundle.
            putString(K_COOKIES, persistor.saveAll(cache).toString())
        }
    }
    override fun fromBundle(b: Bundle) {
        val array = JSONArray(b.getString(K_COOKIES))
        // Clearing first makes a restore replace the current cookies rather than merge with them.
        cache.clear()
        cache.addAll(persistor.loadAll(array))
    }

}
