/*
 * Tests the stored login token. The token is kept encrypted in a file under the app's files
 * directory. A readable token takes the splash to the main screen and an unreadable one sends it
 * to login. A token the backend drops ends the session.
 */
package com.ralnoto.femax.ui.prelogin

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ralnoto.femax.JobTest
import com.ralnoto.femax.R
import com.ralnoto.femax.ui.activities.MainActivity
import com.ralnoto.femax.ui.activities.PreLoginActivity
import com.ralnoto.femax.ui.activities.SplashActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

class SessionTest : JobTest() {

    private val tokenFile = File(RuntimeEnvironment.getApplication().filesDir, "storagev1/wIHkfn8M/MoqRn6Kw")

    @Test
    fun theStoredTokenIsEncryptedAndTakesTheSplashHome() {
        logIn()
        val key = backend.inspect { it.tokens.keys.single() }
        // ISO_8859_1 maps every byte to one char, so a plain copy of the token would show up in
        // the string.
        assertFalse(String(tokenFile.readBytes(), Charsets.ISO_8859_1).contains(key))

        launch(SplashActivity::class.java)
        assertTrue(launchStarted() is MainActivity)
    }

    @Test
    fun anUnreadableTokenSendsTheSplashToLogin() {
        tokenFile.parentFile!!.mkdirs()
        tokenFile.writeBytes("not encrypted".toByteArray())

        launch(SplashActivity::class.java)
        assertTrue(launchStarted() is PreLoginActivity)
    }

    @Test
    fun aTokenTheServerNoLongerAcceptsReturnsToLogin() {
        logIn()
        val main = launch(MainActivity::class.java)
        waitUntil("the list of systems") { "Casa" in main.shownTexts() }
        backend.inspect { it.tokens.clear() }

        // The tab switch leads to the next backend call, which the backend now rejects because its
        // tokens were cleared.
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.menu_notifiche

        assertTrue(launchStarted() is PreLoginActivity)
        assertEquals(main.getString(R.string.session_expired), ShadowToast.getTextOfLatestToast())
        assertTrue(main.isFinishing)
        // Ending the session also deletes the token file.
        assertFalse(tokenFile.exists())
    }
}
