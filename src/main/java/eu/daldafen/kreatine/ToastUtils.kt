/*
 * Provides shorthand for making and showing a Toast, short by default, from a Context or a
 * Fragment. The Fragment forms take their context from requireContext.
 */
package eu.daldafen.kreatine

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/**
 * makeText resolves the string resource id itself.
 */
fun Context.toast(@StringRes text: Int, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, text, duration).show()
}

/** The fragment must be attached. */
fun Fragment.toast(text: CharSequence, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(requireContext(), text, duration).show()
}

/** The fragment must be attached. */
fun Fragment.toast(@StringRes text: Int, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(requireContext(), text, duration).show()
}
