/*
 * Kotlin extension helpers for Android views: padding read and written as a Rect, visibility as a
 * Boolean, a text-change callback, null-safe text access, and input filters for an EditText.
 */
package eu.daldafen.kreatine

import android.graphics.Rect
import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.TextView

import eu.daldafen.kreatine.utils.CharValidationFilter
import eu.daldafen.kreatine.utils.ToUpperCase

var View.paddingRect: Rect
    inline get() = Rect(paddingLeft, paddingTop, paddingRight, paddingBottom)
    inline set(padding) = setPadding(padding.left, padding.top, padding.right, padding.bottom)

var View.visible: Boolean
    /**
     * Reports false for both INVISIBLE and GONE.
     */
    inline get() = visibility == View.VISIBLE
    inline set(value) {
        // Hiding uses GONE, so the view also gives up its layout space.
        visibility = if (value) View.VISIBLE else View.GONE
    }

inline fun TextView.afterTextChanged(crossinline listener: (String) -> Unit) {
    addTextChangedListener(object: SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            // A null Editable reaches the listener as an empty string.
            listener(s?.toString() ?: "")
        }
    })
}

fun TextView?.textString(): String {
    return this?.text?.toString() ?: ""
}

fun EditText.forceAlphanumericUppercase() {
    // Existing filters are kept, and the new ones are appended after them with ToUpperCase first.
    filters = filters.toMutableList()
        .apply {
            add(ToUpperCase())
            add(object: CharValidationFilter() {
                // Only ASCII digits and letters pass this check, and ignoreCase lets lowercase
                // letters through it too.
                override fun isAllowed(c: Char): Boolean = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".contains(c, ignoreCase = true)
            })
        }
        .toTypedArray()
}
