/*
 * Receives notification taps, stores the notification bundle in app.tappedNotificationData for
 * MainActivity to consume, then finishes.
 */
package com.ralnoto.femax.ui.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ralnoto.femax.app
import eu.daldafen.kreatine.dump
import eu.daldafen.log.Log

class NotificationActivity : AppCompatActivity() {

    companion object {
        const val K_NOTIFICATION_DATA = "notificationData"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws if the intent lacks the bundle extra.
        val bundle = intent.getBundleExtra(K_NOTIFICATION_DATA)!!

        app.tappedNotificationData = bundle

        Log.d("Clicked push: ${app.tappedNotificationData.dump()}", this)

        // As task root, no other app activity is open, so SplashActivity starts the app.
        if (isTaskRoot) {
            Log.d("app is closed", this)
            val intent = Intent(this, SplashActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } else
            Log.d("app is opened (in fg or bg)", this)

        finish()
    }
}
