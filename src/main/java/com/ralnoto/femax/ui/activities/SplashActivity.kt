/*
 * Starts the app by building a version controller from the installed version code and a splash
 * controller that depends on it. onCreate starts the splash work, and the controller then calls
 * back through the Screen methods. The screen opens login or MainActivity and finishes itself, or
 * shows the obsolete-app popup.
 */
package com.ralnoto.femax.ui.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ralnoto.femax.controllers.AppVersionController
import com.ralnoto.femax.controllers.AppVersionControllerImpl
import com.ralnoto.femax.controllers.SplashController
import com.ralnoto.femax.controllers.SplashControllerImpl
import com.ralnoto.femax.repositories.Profile
import eu.daldafen.kreatine.autodispose

class SplashActivity : AppCompatActivity(), SplashController.Screen, AppVersionController.Screen {

    /**
     * Property initialisers run in declaration order, so appVersionController exists before
     * splashController receives it.
     */
    private val appVersionController = AppVersionControllerImpl(versionCode(), this)
    private val splashController = SplashControllerImpl(this, appVersionController)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        splashController.execute().autodispose(this)
    }

    override fun loading(visible: Boolean) {
        // do nothing
    }

    /**
     * No navigation happens here, so an error reported through this method leaves the splash
     * screen showing.
     */
    override fun onError(t: Throwable) {
        // do nothing
    }

    override fun gotoLogin() {
        startActivity(Intent(this, PreLoginActivity::class.java))
        finish()
    }

    /**
     * The received profile is not passed on, and MainActivity starts without extras.
     */
    override fun gotoHome(value: Profile) {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun onAppObsolete() {
        showAppObsoletePopup()
    }
}
