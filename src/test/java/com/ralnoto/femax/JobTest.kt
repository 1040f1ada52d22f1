package com.ralnoto.femax

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.firebase.provider.FirebaseInitProvider
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import standin.backend.StandInBackend

/**
 * Base of the job tests: the app, as Robolectric hosts it, against a fresh stand-in backend.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
abstract class JobTest {
    protected val backend = StandInBackend()
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun startBackend() {
        backend.start().pointAppAtIt()
        // Android creates the manifest's content providers before any activity; Robolectric does not.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
    }

    @After
    fun stopAll() {
        controllers.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
        backend.close()
    }

    /** Runs the main looper until [done] holds; the server's replies arrive on other threads. */
    protected fun waitUntil(what: String, timeoutMillis: Long = 20_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    protected fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).also { controllers += it }.setup().get()

    /** Waits for the app to start an activity, and starts it as Android would. */
    protected fun launchStarted(): Activity {
        var intent: Intent? = null
        waitUntil("an activity to start") {
            intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            intent != null
        }
        assertNotNull(intent)
        @Suppress("UNCHECKED_CAST")
        return launch(Class.forName(intent!!.component!!.className) as Class<Activity>, intent)
    }

    /** The fragment that the activity shows in its fragment host, or null. */
    protected fun FragmentActivity.hostedFragment(): Fragment? =
        supportFragmentManager.findFragmentById(R.id.fragment_host)

    /** The message of the dialog shown last, or null. */
    protected fun latestDialogMessage(): String? =
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** Logs in through the app's own repositories, as LoginControllerImpl does. */
    protected fun logIn(email: String = "mario@example.com", password: String = "secret") {
        val token = dependencies.repositories.token().login(email, password).blockingGet()
        dependencies.profileComponent.profileRepository.getProfile(token).blockingGet()
    }
}
