package com.ralnoto.femax.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The coloured stripe at the side of a row. Its size comes from the layout; [setTint] fills it.
 */
class LateralStripe(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs) {

    fun setTint(color: Int) {
        setBackgroundColor(color)
    }
}
