/*
 * Launches SplashActivity against a fresh backend, launches the activity it starts as Android
 * would, and checks that this is PreLoginActivity showing LoginFragment with a visible login
 * button.
 */
package com.ralnoto.femax.ui

import android.widget.Button
import com.ralnoto.femax.JobTest
import com.ralnoto.femax.R
import com.ralnoto.femax.ui.activities.PreLoginActivity
import com.ralnoto.femax.ui.activities.SplashActivity
import com.ralnoto.femax.ui.fragments.prelogin.LoginFragment
import org.junit.Assert.assertTrue
import org.junit.Test

class StartTest : JobTest() {

    @Test
    fun freshInstallStartsOnTheLoginForm() {
        launch(SplashActivity::class.java)

        val preLogin = launchStarted()
        assertTrue(preLogin is PreLoginActivity)
        // This is polled because the login fragment may appear only after queued main-looper work
        // or a backend reply has been handled.
        waitUntil("the login form") {
            (preLogin as PreLoginActivity).hostedFragment() is LoginFragment
        }
        assertTrue(preLogin.findViewById<Button>(R.id.btn_login).isShown)
    }
}
