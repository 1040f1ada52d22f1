/*
 * Tests KreatineCookieJar over a CookieStorageImpl file in a temporary folder. Every jar() call
 * builds a new jar on the same file, so anything one jar sees that another wrote must have come
 * through the file.
 */
package eu.daldafen.kreatine.cookie

import eu.daldafen.kreatine.cookie.persistence.CookieStorageImpl
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class KreatineCookieJarTest {

    @get:Rule
    val folder = TemporaryFolder()

    private val url = "https://backend.test/profile/".toHttpUrl()
    /**
     * This is lazy because TemporaryFolder creates its root only when the rule runs, after the
     * fields are set.
     */
    private val file by lazy { folder.root.resolve("0MkMDR0V") }

    private fun jar() = KreatineCookieJar(CookieStorageImpl(file))

    /**
     * The cookie expires one hour (3_600_000 ms) ahead unless a past time is given.
     */
    private fun cookie(name: String, value: String, expiresAt: Long = System.currentTimeMillis() + 3_600_000) =
        Cookie.Builder().name(name).value(value).domain("backend.test").path("/").expiresAt(expiresAt).build()

    /**
     * Name and value are compared as a set, so order and other attributes are ignored.
     */
    private fun List<Cookie>.pairs() = map { it.name to it.value }.toSet()

    @Test
    fun aNewerEqualCookieReplacesTheOlderAndExpiredOnesAreDropped() {
        val jar = jar()
        jar.saveFromResponse(url, listOf(cookie("sessionid", "old"), cookie("csrftoken", "c1")))
        // This sessionid has the same name, domain and path as the first one, so "new" should
        // replace "old", and "stale" expired a second ago.
        jar.saveFromResponse(url, listOf(cookie("sessionid", "new"), cookie("stale", "x", System.currentTimeMillis() - 1000)))

        assertEquals(setOf("sessionid" to "new", "csrftoken" to "c1"), jar.loadForRequest(url).pairs())
        // The purge is written through to the file.
        assertFalse(file.readText().contains("stale"))
    }

    @Test
    fun cookiesOutliveTheJarInTheirFileUntilCleared() {
        jar().saveFromResponse(url, listOf(cookie("sessionid", "s1")))

        val restored = jar()
        assertEquals(setOf("sessionid" to "s1"), restored.loadForRequest(url).pairs())

        restored.clearAllCookies()
        assertTrue(restored.loadForRequest(url).isEmpty())
        assertFalse(file.exists())
        assertTrue(jar().loadForRequest(url).isEmpty())
    }
}
