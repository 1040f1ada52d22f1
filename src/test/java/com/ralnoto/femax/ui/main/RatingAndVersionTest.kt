/*
 * Tests the rating prompt and the obsolete-version check. The rating dialog shows once for each
 * versionCode. The code it was shown for is kept in the rating repository, and storedRating reads
 * it back. Setting the backend's appVersion to 17, above the app's versionCode 16, makes both the
 * splash and the main screen show the obsolete dialog.
 */
package com.ralnoto.femax.ui.main

import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.ralnoto.femax.JobTest
import com.ralnoto.femax.R
import com.ralnoto.femax.dependencies
import com.ralnoto.femax.ui.activities.MainActivity
import com.ralnoto.femax.ui.activities.SplashActivity
import com.ralnoto.femax.ui.activities.versionCode
import eu.daldafen.kreatine.MessageDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The store intent data that the tests expect when the user agrees to rate or to update.
 */
private const val STORE = "market://details?id=com.ralnoto.femax"

class RatingAndVersionTest : JobTest() {

    private val shadowApp get() = shadowOf(RuntimeEnvironment.getApplication())

    /** The shown MessageDialogFragment whose message is [messageRes], if any. */
    private fun FragmentActivity.popup(messageRes: Int): AlertDialog? =
        supportFragmentManager.fragments.filterIsInstance<MessageDialogFragment>()
            .mapNotNull { it.dialog as? AlertDialog }
            .firstOrNull {
                // A dialog with no message view gives the text "null", which matches no resource
                // string.
                it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text.toString() == getString(messageRes)
            }

    private fun FragmentActivity.awaitPopup(messageRes: Int): AlertDialog {
        waitUntil("the dialog") { popup(messageRes) != null }
        return popup(messageRes)!!
    }

    private fun storedRating() = dependencies.repositories.rating().read().blockingGet().lastVersionCode

    // J7

    @Test
    fun ratingIsAskedOncePerVersionCodeAndOpensTheStore() {
        // Robolectric reports the manifest's versionCode.
        assertEquals(16L, versionCode())
        logIn()
        val main = launch(MainActivity::class.java)
        main.awaitPopup(R.string.rating_message).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil("the dialog to close") { main.popup(R.string.rating_message) == null }
        assertEquals(STORE, shadowApp.nextStartedActivity.dataString)
        // The accepted version is stored, so the launch below must not ask again.
        assertEquals(16L, storedRating())

        val again = launch(MainActivity::class.java)
        // No dialog is awaited here, so an already-true condition just lets the new start run
        // before the check.
        waitUntil("the second start to settle") { true }
        assertNull(again.popup(R.string.rating_message))
    }

    @Test
    fun ratingIsAskedOnANewVersionCodeAndSurvivesNoStore() {
        // Stored code 15 differs from the app's 16, so the prompt shows again.
        dependencies.repositories.rating().write("""{"last_versioncode":15}""".toByteArray())
        logIn()
        val main = launch(MainActivity::class.java)
        val dialog = main.awaitPopup(R.string.rating_message)
        // Checked before any click: the code is stored as soon as the dialog shows.
        assertEquals(16L, storedRating())

        // From here Robolectric fails a start whose intent no activity resolves, as on a device
        // without the store; the click must neither crash nor end the screen.
        shadowApp.checkActivities(true)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil("the dialog to close") { main.popup(R.string.rating_message) == null }
        assertNull(shadowApp.nextStartedActivity)
        assertFalse(main.isFinishing)
    }

    // J2

    @Test
    fun splashOnAnObsoleteVersionOffersTheStoreAndEnds() {
        backend.inspect { it.appVersion = 17 }
        val splash = launch(SplashActivity::class.java)
        splash.awaitPopup(R.string.obsolete_app_message).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil("the splash to end") { splash.isFinishing }
        val store: Intent = shadowApp.nextStartedActivity
        assertEquals(STORE, store.dataString)
        // Only the store intent was started; the splash opened no other screen.
        assertNull(shadowApp.nextStartedActivity)
    }

    @Test
    fun mainScreenOnAnObsoleteVersionEndsOnClose() {
        // Rated already: both dialogs share the activity's one-shot DialogEventModel, so with the rating
        // dialog also open its observer (registered first) would take this dialog's click.
        dependencies.repositories.rating().write("""{"last_versioncode":16}""".toByteArray())
        logIn()
        backend.inspect { it.appVersion = 17 }
        val main = launch(MainActivity::class.java)
        // The negative button closes the obsolete dialog, and the screen ends without opening the
        // store.
        main.awaitPopup(R.string.obsolete_app_message).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        waitUntil("the main screen to end") { main.isFinishing }
        assertNull(shadowApp.nextStartedActivity)
    }

    @Test
    fun currentVersionPassesTheSplashAndTheMainScreen() {
        logIn()
        val splash = launch(SplashActivity::class.java)
        // The activity the splash started, expected to be the main screen.
        val main = launchStarted()
        assertTrue(main is MainActivity)
        assertNull((splash as FragmentActivity).popup(R.string.obsolete_app_message))
        // The main screen's own check runs in the background: give it time to answer.
        val end = System.currentTimeMillis() + 1500
        // Nothing marks the end of that check, so only a fixed wall-clock delay can show that the
        // dialog stays absent.
        waitUntil("the main screen's version check") { System.currentTimeMillis() > end }
        assertNull((main as FragmentActivity).popup(R.string.obsolete_app_message))
        assertFalse(main.isFinishing)
    }
}
