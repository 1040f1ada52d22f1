/*
 * Supplies default loading, error and session-expiry handling for screens that are either a
 * Fragment or a FragmentActivity, resolving the hosting activity before acting on it.
 */
package com.ralnoto.femax.ui

import android.content.Intent
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ralnoto.femax.baseApp
import com.ralnoto.femax.common.R
import com.ralnoto.femax.repositories.utils.ResponseException
import com.ralnoto.femax.ui.fragments.util.LoadingManagerDelegate
import com.ralnoto.femax.ui.fragments.util.popup
import eu.daldafen.kreatine.toast
import eu.daldafen.log.Log

interface BaseScreen {
    fun loading(visible: Boolean) {
        // A Fragment uses its host activity, which must be attached or the !! throws; any other
        // implementer must itself be a FragmentActivity or the cast throws.
        val activity = if (this is Fragment) activity!! else this as FragmentActivity
        val lm = (activity as? LoadingManagerDelegate)?.loadingManager
        if (lm != null)
            lm.setLoadingVisible(visible)
        else Log.w("Can't show default fullscreen loading, $activity doesn't implement LoadingManagerDelegate", this)
    }

    /**
     * Prefers the server's errMessage when it is non-empty, otherwise pops up the throwable
     * itself; an implementer that is neither Fragment nor FragmentActivity shows nothing.
     */
    fun onError(t: Throwable) {
        when {
            this is Fragment ->
                if (t is ResponseException && !t.errMessage.isNullOrEmpty()) popup(t.errMessage)
                else popup(t)
            this is FragmentActivity ->
                if (t is ResponseException && !t.errMessage.isNullOrEmpty()) popup(t.errMessage)
                else popup(t)
        }
    }

    fun onUnauthorized() {
        Log.w("Detected Unauthorized exception, restarting app", this)
        val activity = if (this is Fragment) activity!! else this as FragmentActivity
        activity.toast(R.string.session_expired, Toast.LENGTH_LONG)
        activity.startActivity(Intent(activity, baseApp.preLoginActivityClass))
        activity.finish()
    }
}
