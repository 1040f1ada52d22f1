/*
 * Runs the screens shown before login inside the fragment_host container. It shows LoginFragment
 * when the activity is first created, and gotoRegister swaps in RegisterFragment on the back
 * stack. gotoMainActivity leaves for MainActivity and finishes this activity. snackBar anchors
 * messages to the host view and can give them error colours.
 */
package com.ralnoto.femax.ui.activities

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.ralnoto.femax.R
import com.ralnoto.femax.ui.fragments.prelogin.LoginFragment
import com.ralnoto.femax.ui.fragments.prelogin.RegisterFragment
import com.ralnoto.femax.ui.fragments.util.LoadingManagerDelegate
import com.google.android.material.snackbar.Snackbar
import eu.daldafen.kreatine.FullscreenLoadingManager
import eu.daldafen.kreatine.singleColorTintList

class PreLoginActivity : AppCompatActivity(), LoadingManagerDelegate {

    override val loadingManager = FullscreenLoadingManager(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        window.statusBarColor = Color.TRANSPARENT
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_prelogin)
        // This runs only on first creation, because on recreation the fragment manager restores
        // the fragment that was showing and a new LoginFragment would replace it.
        if (savedInstanceState == null) {
            goto(LoginFragment())
        }
    }

    fun gotoMainActivity() {
        startActivity(
                Intent(this, MainActivity::class.java)
        )
        // Finishing removes this activity from the task, so pressing back in MainActivity does not
        // return to login.
        finish()
    }

    fun gotoRegister() {
        // The back-stack entry lets back undo the replace and bring LoginFragment back.
        goto(RegisterFragment(), addToBackStack = true)
    }


    fun snackBar(
            text: String,
            duration: Int = Snackbar.LENGTH_LONG,
            isError: Boolean = false
    ) {
        Snackbar.make(findViewById(R.id.fragment_host), text, duration).apply {
            // Errors only recolour the action text and tint the snackbar background; other
            // snackbars keep the default style.
            if (isError) {
                setActionTextColor(ContextCompat.getColor(this@PreLoginActivity, R.color.snackbar_error_fg))
                ViewCompat.setBackgroundTintList(view, singleColorTintList(ContextCompat.getColor(this@PreLoginActivity, R.color.snackbar_error_bg)))
            }
        }.show()
    }

}
