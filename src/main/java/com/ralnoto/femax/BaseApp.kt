package com.ralnoto.femax

import android.app.Application
import android.content.Context
import androidx.appcompat.app.AppCompatActivity

/**
 * Assigned in BaseApp.onCreate; reading it earlier throws.
 */
lateinit var appContext: Context

lateinit var baseApp: BaseApp

/**
 * Base [Application] class with common properties and methods for the application classes.
 *
 * NOTE: Keep only properties and methods which affect things external to the [Application] class!
 */
abstract class BaseApp : Application() {
    abstract val onUnauthorized: () -> Unit

    /**
     * Subclasses call this first, so appContext and baseApp are set before their own setup.
     */
    override fun onCreate() {
        super.onCreate()
        appContext = this
        baseApp = this
    }

    abstract val preLoginActivityClass: Class<out AppCompatActivity>

    abstract fun isProd(): Boolean
}
