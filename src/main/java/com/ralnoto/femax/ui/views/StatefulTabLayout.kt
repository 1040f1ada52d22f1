package com.ralnoto.femax.ui.views

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout

/**
 * A TabLayout that keeps its selected tab when the view hierarchy is recreated. The restored tab
 * is selected as by a tap, so the tab listeners hear of it.
 */
class StatefulTabLayout : TabLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onSaveInstanceState(): Parcelable? = Bundle().apply {
        putParcelable(KEY_SUPER_STATE, super.onSaveInstanceState())
        putInt(KEY_SELECTED_TAB, selectedTabPosition)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            super.onRestoreInstanceState(state.getParcelable(KEY_SUPER_STATE))
            getTabAt(state.getInt(KEY_SELECTED_TAB))?.select()
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    private companion object {
        const val KEY_SUPER_STATE = "superState"
        const val KEY_SELECTED_TAB = "selectedTab"
    }
}
