/*
 * OkHttp cookie jar that keeps cookies in an in-memory cache and restores persistent cookies from
 * a CookieStorage when it is built. Storage is rewritten from the whole cache whenever a response
 * adds cookies or loadForRequest drops expired ones. Session cookies can be carried across process
 * death through toBundle and fromBundle. The two persistors share one serializer.
 */
package eu.daldafen.kreatine.cookie

import android.os.Bundle

import eu.daldafen.kreatine.Bundleable
import eu.daldafen.kreatine.cookie.cache.CookieCache
import eu.daldafen.kreatine.cookie.cache.SetCookieCache
import eu.daldafen.kreatine.cookie.persistence.CookieSerializer
import eu.daldafen.kreatine.cookie.persistence.CookieSerializerImpl
import eu.daldafen.kreatine.cookie.persistence.CookieStorage
import eu.daldafen.kreatine.cookie.persistence.CookiesPersistorImpl
import eu.daldafen.kreatine.cookie.persistence.SessionCookiesPersistor
import eu.daldafen.log.Log

import java.io.FileNotFoundException

import kotlin.sequences.Sequence

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

import org.json.JSONArray

class KreatineCookieJar(
    private val storage: CookieStorage
): CookieJar, Bundleable, Sequence<Cookie> {

    companion object {
        private const val K_COOKIES = "c"
    }

    private val sessionCookiesPersistor: SessionCookiesPersistor
    private val persistentCookiesPersistor: CookiesPersistorImpl
    private val cache: CookieCache


    init {
        // Both persistors share the same serializer
        val serializer: CookieSerializer = CookieSerializerImpl()
        sessionCookiesPersistor = SessionCookiesPersistor(serializer)
        persistentCookiesPersistor = CookiesPersistorImpl(serializer)
        cache = SetCookieCache()

        // A missing file only means nothing was stored yet, and any other failure is logged. In
        // both cases the jar starts with an empty cache.
        try {
            cache.addAll(persistentCookiesPersistor.loadAll(storage.read()))
        }  catch (e: FileNotFoundException) {
            // Nothing to restore, the file doesn't exist yet
        } catch (e: Exception) {
            Log.e("Unable to restore persistent cookies from storage", e, this)
        }
    }


    @Synchronized override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        cache.addAll(cookies)
        // Every response with cookies triggers a full rewrite of storage from the cache.
        savePersistentCookiesToFile()
    }

    @Synchronized override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val keep = arrayListOf<Cookie>()
        // Cookies whose expiresAt is earlier than the current time are removed, and changed
        // records whether any were.
        var changed = cache.removeAll { expired -> expired.expiresAt < System.currentTimeMillis() }

        cache.forEach { cookie ->
            if (cookie.matches(url)) {
                keep.add(cookie)
            }
        }

        // Storage is rewritten only when expired cookies were actually removed, not on every
        // request.
        if (changed) {
            savePersistentCookiesToFile()
        }

        return keep
    }

    override fun iterator(): Iterator<Cookie> = cache.iterator()

    /**
     * Drops non-persistent cookies from memory only and leaves storage unchanged.
     */
    @Synchronized fun clearSessionCookies() {
        val iterator = cache.iterator()
        while (iterator.hasNext()) {
            if (!iterator.next().persistent) {
                iterator.remove()
            }
        }
    }

    @Synchronized fun clearAllCookies() {
        cache.clear()
        // Unlike clearSessionCookies, this also deletes the stored file.
        storage.delete()
    }


    private fun savePersistentCookiesToFile() {
        try {
            val array = persistentCookiesPersistor.saveAll(cache)
            storage.write(array)
        } catch (e: Exception) {
            Log.e("Unable to store persistent cookies", e, this)
        }
    }


    override fun toBundle(): Bundle {
        // Flushes storage first, then puts the session persistor's output for the whole cache
        // under the bundle key.
        savePersistentCookiesToFile()
        return Bundle().apply {
            putString(K_COOKIES, sessionCookiesPersistor.saveAll(cache).toString())
        }
    }

    override fun fromBundle(b: Bundle) {
        val array = JSONArray(b.getString(K_COOKIES))
        // The whole cache, including cookies restored from storage in init, is replaced by the
        // bundle's content.
        cache.clear()
        cache.addAll(sessionCookiesPersistor.loadAll(array))
    }

}
