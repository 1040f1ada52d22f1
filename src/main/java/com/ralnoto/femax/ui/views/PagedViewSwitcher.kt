package com.ralnoto.femax.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ViewAnimator

/**
 * Shows one of its children at a time, as the pages of a wizard.
 */
class PagedViewSwitcher(
    context: Context,
    attrs: AttributeSet?
) : ViewAnimator(context, attrs) {

    val isFirstPageShown: Boolean
        get() = displayedChild == 0

    /**
     * Shows the page [delta] places after (or, if negative, before) the current one.
     */
    fun moveBy(delta: Int) {
        displayedChild += delta
    }
}
