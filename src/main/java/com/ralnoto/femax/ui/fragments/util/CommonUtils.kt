/*
 * Builds user-facing error text from exceptions and shows message dialogs from fragments and
 * activities, plus colour blending helpers. The String popup overloads create and show the dialog,
 * while the Int and Throwable overloads only resolve the text and delegate to them.
 * popupWithResult instead returns an EventLiveData that carries the dialog's outcome.
 */
package com.ralnoto.femax.ui.fragments.util

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ralnoto.femax.appContext
import com.ralnoto.femax.baseApp
import com.ralnoto.femax.common.R
import com.ralnoto.femax.repositories.utils.ResponseException
import eu.daldafen.kreatine.DialogEvent
import eu.daldafen.kreatine.EventLiveData
import eu.daldafen.kreatine.MessageDialogFragment

// returns error message from thrown exception
fun errorMessage(thr: Throwable): String {
    // server errors
    if(thr is ResponseException) thr.errMessage?.let{ if(it.isNotEmpty()) return it }

    // generic errors
    return errorPopupMessage(R.string.err_generic_exception, thr)
}


fun Fragment.popupWithResult(message: Int, title: String = getString(R.string.app_name)) : EventLiveData<DialogEvent> =
        popupWithResult(getString(message), title)


/**
 * Needs the fragment to be attached, since activity!! throws otherwise.
 */
fun Fragment.popupWithResult(message: String, title: String = getString(R.string.app_name)) : EventLiveData<DialogEvent> =
        MessageDialogFragment.newInstance(resources, title, message)
                .showWithResult(activity!!, childFragmentManager)


fun Fragment.popup(thr: Throwable, title: String = resources.getString(R.string.error_title)) {
    popup(errorPopupMessage(R.string.err_generic_exception, thr), title)
}


fun Fragment.popup(@StringRes message: Int, title: String = resources.getString(R.string.error_title)) {
    popup(getString(message), title)
}


fun Fragment.popup(message: String, title: String = resources.getString(R.string.error_title)) {
    MessageDialogFragment.newInstance(resources, title, message).show(fragmentManager!!, "error")
}


/**
 * The resource takes one format argument. Outside production, when an exception is given, the
 * exception's toString() fills it. Otherwise the argument is empty and trim() strips the
 * whitespace left around it.
 */
fun errorPopupMessage(@StringRes message: Int, thr: Throwable?) : String =
        if(!baseApp.isProd() && thr != null)appContext.getString(message, thr.toString())
        else appContext.getString(message, "").trim()



fun FragmentActivity.popup(thr: Throwable, title: String = resources.getString(R.string.error_title)) {
    popup(errorPopupMessage(R.string.err_generic_exception, thr), title)
}


fun FragmentActivity.popup(@StringRes message: Int, title: String = resources.getString(R.string.error_title)) {
    popup(getString(message), title)
}


fun FragmentActivity.popup(message: String, title: String = resources.getString(R.string.error_title)) {
    MessageDialogFragment.newInstance(resources, title, message).show(supportFragmentManager, "error")
}


/**
 * Blends toward opaque black by amount, so 0.3 keeps 70% of each channel. For example, white's RGB
 * channels become 178 each.
 */
@ColorInt
fun Int.darker(amount: Float = 0.3f): Int = ColorUtils.blendARGB(this, Color.BLACK, amount)


@ColorInt
fun Int.lighter(amount: Float = 0.3f): Int = ColorUtils.blendARGB(this, Color.WHITE, amount)
