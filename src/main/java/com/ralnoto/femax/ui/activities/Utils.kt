/*
 * Activity extensions for replacing the fragment in fragment_host, reading the installed version
 * code and showing the obsolete-app dialog. The dialog always ends by finishing the activity,
 * after trying to open the store page when the positive button is chosen.
 */
package com.ralnoto.femax.ui.activities

import android.content.Intent
import android.net.Uri
import androidx.core.content.pm.PackageInfoCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.ralnoto.femax.R
import com.ralnoto.femax.app
import eu.daldafen.kreatine.DialogEvent
import eu.daldafen.kreatine.MessageDialogFragment
import eu.daldafen.log.Log

/**
 * replace drops whatever fragment fragment_host holds. The old fragment can only be restored with
 * back if addToBackStack is true. commit() runs later, not immediately, and throws if it is called
 * after the activity state has been saved.
 */
fun FragmentActivity.goto(fragment: Fragment, addToBackStack: Boolean = false) {
    Log.v("goto $fragment, addToBackStack=$addToBackStack", this)
    supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_host, fragment)
            .apply {
                if (addToBackStack) {
                    addToBackStack(null)
                }
            }
            .commit()
}

/**
 * getLongVersionCode joins versionCodeMajor and versionCode into a single long.
 */
fun versionCode() = PackageInfoCompat.getLongVersionCode(app.packageManager.getPackageInfo(app.packageName, 0))

fun FragmentActivity.showAppObsoletePopup() {
    MessageDialogFragment.newInstance(
            resources = resources,
            title = getString(R.string.obsolete_app_title),
            message = getString(R.string.obsolete_app_message),
            positiveButton = getString(R.string.obsolete_app_btn_ok),
            showNegativeButton = true,
            negativeButton = getString(R.string.obsolete_app_btn_close)
    )
            .showWithResult(this, supportFragmentManager)
            .observe(this, Observer<DialogEvent> {
                if (it.isPositiveButton) {
                    val marketIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.ralnoto.femax"))
                            .apply {
                                // NEW_TASK makes the store open in its own task, apart from this
                                // activity's task.
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }
                    // When no app handles the market scheme, startActivity throws, and the
                    // exception is swallowed so that finish still runs.
                    try {
                        startActivity(marketIntent)
                    } catch (ignored: Exception) {
                    }
                }
                // This runs for either button, so closing the dialog also closes the activity.
                finish()
            })
}
