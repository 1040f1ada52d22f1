/*
 * Tests push notifications end to end on Robolectric. push hands a data map straight to a freshly
 * created messaging service, and a valid one posts a system notification. That notification's
 * PendingIntent opens NotificationActivity with the push data as a bundle. The activity either
 * starts the app from the splash or, when the app is already open, finishes and lets the main
 * screen switch to the notifications tab; in both tests app.tappedNotificationData ends up null.
 * Malformed pushes post nothing and log a MalformedNotification under the Crashlytics tag.
 */
package com.ralnoto.femax.ui.notifications

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.RemoteMessage
import com.ralnoto.femax.AppFirebaseMessagingService
import com.ralnoto.femax.JobTest
import com.ralnoto.femax.MalformedNotification
import com.ralnoto.femax.R
import com.ralnoto.femax.app
import com.ralnoto.femax.model.PushType
import com.ralnoto.femax.ui.activities.MainActivity
import com.ralnoto.femax.ui.activities.NotificationActivity
import com.ralnoto.femax.ui.activities.SplashActivity
import com.ralnoto.femax.ui.fragments.NotificheFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

class NotificationsTest : JobTest() {

    private val manager get() = app.getSystemService(NotificationManager::class.java)
    private val notifications get() = shadowOf(manager)

    /**
     * The service is built and created by Robolectric, but onMessageReceived is called directly
     * rather than through a real delivery.
     */
    private fun push(data: Map<String, String>) =
        Robolectric.buildService(AppFirebaseMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage(data, "id1"))

    /**
     * The visible fragment and the selected bottom item are both required, so a tab switched only
     * in the bar does not count.
     */
    private fun FragmentActivity.notificheShown() =
        supportFragmentManager.fragments.any { it is NotificheFragment && it.isVisible } &&
                findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId == R.id.menu_notifiche

    /** The intent of the notification that a push with [text] posts. */
    private fun pushTapIntent(text: String): Intent {
        push(mapOf("extra" to """{"text":"$text","product":{"id":1}}"""))
        // single() fails unless exactly one notification was posted; savedIntent is the Intent the
        // PendingIntent wraps.
        return shadowOf(notifications.allNotifications.single().contentIntent).savedIntent
    }

    @Test
    fun theListShowsTheServersNotifications() {
        logIn()
        val main = launch(MainActivity::class.java)
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.menu_notifiche
        var list: RecyclerView? = null
        waitUntil("the notification rows") {
            // Reassigned on each try, since the fragment and its view may not exist yet when the
            // wait starts.
            list = main.supportFragmentManager.fragments.filterIsInstance<NotificheFragment>().firstOrNull()
                ?.view?.findViewById(R.id.recyclerview)
            list?.adapter?.itemCount == 1
        }
        // Without a measure and layout pass the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition returns null.
        list!!.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list!!.layout(0, 0, 1080, 1920)
        val row = list!!.findViewHolderForAdapterPosition(0)!!.itemView

        val texts = mutableListOf<TextView>()
        fun collect(v: View) {
            // Depth-first, so the texts follow the row's view order: label, date, time, system,
            // message.
            if (v is TextView) texts += v else if (v is ViewGroup) (0 until v.childCount).forEach { collect(v.getChildAt(it)) }
        }
        collect(row)
        assertEquals(listOf("ALLARME", "01 mar 2025", "10:15:00", "Casa", "Allarme zona Ingresso"), texts.map { it.text.toString() })
        // The label's background tint must be the color of the Alarm push type.
        assertEquals(PushType.Alarm.color, ViewCompat.getBackgroundTintList(texts[0])!!.defaultColor)
    }

    @Test
    fun aPushPostsANotificationWhoseTapOpensTheNotificationsTab() {
        logIn()
        val tap = pushTapIntent("Allarme a Casa")

        val posted = notifications.allNotifications.single()
        assertEquals(app.getString(R.string.app_notification_channel_id), posted.channelId)
        assertNotNull(manager.getNotificationChannel(posted.channelId))
        assertEquals(app.getString(R.string.app_name), posted.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Allarme a Casa", posted.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(R.drawable.icon_notification, posted.smallIcon.resId)
        assertNotNull(posted.getLargeIcon())
        assertEquals(NotificationActivity::class.java.name, tap.component!!.className)
        // The product id from the push JSON, 1, arrives nested in the notificationData bundle.
        assertEquals(1, tap.getBundleExtra("notificationData")!!.getBundle("product")!!.getInt("id"))

        // The app is closed: the tap starts it from the splash.
        launch(NotificationActivity::class.java, tap)
        assertTrue(launchStarted() is SplashActivity)
        val main = launchStarted()
        assertTrue(main is MainActivity)
        waitUntil("the notifications tab") { (main as MainActivity).notificheShown() }
        assertNull(app.tappedNotificationData)
    }

    @Test
    fun aPushTappedWhileTheAppIsOpenSwitchesToTheNotificationsTab() {
        logIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        try {
            val tap = pushTapIntent("Allarme a Casa")
            main.pause()
            val trampoline = Robolectric.buildActivity(NotificationActivity::class.java, tap)
            // Not the task root, so the trampoline acts as when the app is already open: it
            // finishes and starts nothing.
            shadowOf(trampoline.get()).setIsTaskRoot(false)
            trampoline.setup()
            assertTrue(trampoline.get().isFinishing)
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)

            main.resume()
            waitUntil("the notifications tab") { main.get().notificheShown() }
            assertNull(app.tappedNotificationData)
        } finally {
            // Torn down in finally, so a failed assertion still destroys the activity.
            main.pause().stop().destroy()
        }
    }

    @Test
    fun aPushWithoutOrWithMalformedExtraPostsNothingAndIsReported() {
        push(mapOf("text" to "Allarme"))
        // One push lacks the extra key and the other carries truncated JSON; each must yield
        // exactly one report.
        push(mapOf("extra" to "{\"text\":"))

        assertTrue(notifications.allNotifications.isEmpty())
        val reports = ShadowLog.getLogsForTag("Crashlytics")
        assertEquals(2, reports.size)
        assertTrue(reports.all { it.throwable is MalformedNotification })
    }

    @Test
    fun mainActivityLeavesTheInstallsTokenOnTheServer() {
        logIn()
        launch(MainActivity::class.java)
        val instanceId = FirebaseInstanceId.getInstance().instanceId
        // The token comes from a Firebase task and is read only once that task is complete.
        waitUntil("the instance token") { instanceId.isComplete }
        val token = instanceId.result!!.token

        waitUntil("the registration on the server") {
            // The token must be stored on the backend for user 1, with the FCM message type.
            backend.inspect { s -> s.pushRegistrations.any { it.userId == 1L && it.registrationId == token && it.cloudMessageType == "FCM" } }
        }
    }
}
