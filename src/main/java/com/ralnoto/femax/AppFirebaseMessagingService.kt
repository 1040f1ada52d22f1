/*
 * Turns incoming FCM messages into local notifications. It reads a JSON string from the data key
 * "extra", converts it to a Bundle and shows its "text" field. Tapping the notification opens
 * NotificationActivity with the whole bundle under "notificationData". If the extra is missing or
 * is not valid JSON, the message is logged and reported to Crashlytics, and no notification is
 * shown.
 */
package com.ralnoto.femax

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import androidx.core.app.NotificationCompat
import com.ralnoto.femax.model.toBundle
import com.ralnoto.femax.ui.activities.NotificationActivity
import com.crashlytics.android.Crashlytics
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import eu.daldafen.log.Log
import org.json.JSONException
import org.json.JSONObject

class AppFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        // Handle data payload of FCM messages.
        Log.d("Received push, data: ${message.data}", this)
        Log.d("Received push, notification title: ${message.notification?.title}", this)
        Log.d("Received push, notification body: ${message.notification?.body}", this)
        val rawJson = message.data?.get("extra")
        if (rawJson == null) {
            Log.e("Notification without extras received: ${message.data}", this)
            Crashlytics.logException(MalformedNotification("Notification without extra received: ${message.data}"))
        } else {
            try {
                val json = JSONObject(rawJson)
                val bundle = json.toBundle()
                // An absent "text" key yields an empty notification body rather than null.
                val text = bundle.getString("text", "")

                val notificationIntent = Intent(this, NotificationActivity::class.java)
                // PendingIntent matching ignores extras, so a distinct action per message id stops
                // a new push from reusing an earlier intent that has stale data.
                notificationIntent.action = "push_" + message.messageId
                notificationIntent.putExtra("notificationData", bundle)
                // FLAG_ONE_SHOT lets the intent fire only once, so a second tap cannot reopen the
                // same data.
                val intent = PendingIntent.getActivity(
                    this, 0, notificationIntent,
                    PendingIntent.FLAG_ONE_SHOT
                )

                // The channel id must match the one App registers, or the notification is dropped
                // on API 26 and later.
                val builder = NotificationCompat.Builder(this, getString(R.string.app_notification_channel_id))
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.icon_notification)
                    .setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.icon_notification_big))
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(text)
                    .setTicker(text)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(text))
                    .setContentIntent(intent)
                val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // toInt keeps the low 32 bits of the millisecond clock, and the mask keeps the low
                // 28, giving an id from 0 to 268435455. Each push therefore gets its own
                // notification, unless two arrive in the same millisecond.
                notificationManager.notify(System.currentTimeMillis().toInt() and 0xfffffff, builder.build())
            } catch (e: JSONException) {
                // JSONObject throws JSONException for text that does not parse, so this branch
                // handles bad syntax.
                Log.e("Malformed notification received: $rawJson", this)
                Crashlytics.logException(MalformedNotification("Malformed notification received: <$rawJson>", e))
            }
        }
    }
}
