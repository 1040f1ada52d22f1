/*
 * Sets up process-wide state when the application starts. onCreate fills the top-level lateinit
 * `app` and `dependencies`, so reading either before then throws. It routes RxJava errors through
 * one global handler that drops network, interrupt and billing-disconnect failures and crashes on
 * the rest. It then builds and injects the dependency graph and, on Android O and later, registers
 * the notification channel that AppFirebaseMessagingService posts to.
 */
package com.ralnoto.femax

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Looper
import com.ralnoto.femax.billing.BillingDisconnectedException
import com.ralnoto.femax.di.Dependencies
import com.ralnoto.femax.di.inject
import com.ralnoto.femax.ui.activities.PreLoginActivity
import com.akaita.java.rxjava2debug.RxJava2Debug
import eu.daldafen.log.Log
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import java.io.IOException
import java.net.SocketException

lateinit var app: App

lateinit var dependencies: Dependencies

/** Resets the profile and impianti components */
fun renewComponents() {
    // Needs `dependencies` to be assigned, so it works only after App.onCreate has run.
    dependencies.profileComponent.reset()
    dependencies.impiantiComponent.reset()
    Log.v("Renewed components", App::class)
}

class App : BaseApp() {

    override val onUnauthorized: () -> Unit = {
        dependencies.repositories.logout().delete()
    }

    override fun isProd() = true

    override val preLoginActivityClass = PreLoginActivity::class.java

    override fun onCreate() {
        super.onCreate()
        app = this
        // Passing true makes the main-thread scheduler post asynchronous messages, so they are not
        // held back by layout sync barriers.
        RxAndroidPlugins.setInitMainThreadSchedulerHandler {
            AndroidSchedulers.from(Looper.getMainLooper(), true)
        }
        RxJavaPlugins.setErrorHandler { throwable ->
            Log.e("RxJava error handler managing exception", throwable, this)
            var exceptionToPrint: Throwable? = throwable
            // RxJava wraps errors that have no subscriber left in UndeliverableException, so the
            // cause is unwrapped to match the ignored types below.
            if (exceptionToPrint is UndeliverableException) {
                exceptionToPrint = throwable.cause
            }
            when (exceptionToPrint) {
                is IOException, is SocketException, is InterruptedException, is BillingDisconnectedException -> {
                    // ignored
                }

                else -> Thread.currentThread().uncaughtExceptionHandler
                    .uncaughtException(Thread.currentThread(), exceptionToPrint)
            }
        }

        // Records where each Rx chain was assembled, for stack frames in this package only.
        RxJava2Debug.enableRxJava2AssemblyTracking(arrayOf("com.ralnoto.femax"))

        // Must come before inject() and before any call to renewComponents or onUnauthorized,
        // since they all read this property.
        dependencies = Dependencies(this)

        dependencies.inject()

        // Notification channels exist only from API 26. Creating a channel again with the same id
        // keeps the settings the user chose.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the notification channel.
            val name = getString(R.string.app_notification_channel_name)
            val notificationChannel = NotificationChannel(
                getString(R.string.app_notification_channel_id), name, NotificationManager.IMPORTANCE_HIGH
            )
            notificationChannel.enableLights(true)

            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(notificationChannel)
        }
    }

    /**
     * Data from the opened push notification.
     */
    var tappedNotificationData: Bundle? = null
}
