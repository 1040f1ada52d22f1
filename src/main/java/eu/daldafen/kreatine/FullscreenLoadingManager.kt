package eu.daldafen.kreatine

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * Shows a full-screen blocking progress over the activity's content view.
 *
 * Nothing touches the activity until the first show, so it can be built before `onCreate`.
 * Requests may overlap: the overlay hides only when every show has been matched by a hide.
 * Must be called on the main thread.
 */
class FullscreenLoadingManager(private val activity: Activity) {

    private var visibleCount = 0
    private var overlay: View? = null

    fun setLoadingVisible(visible: Boolean) {
        visibleCount = if (visible) visibleCount + 1 else maxOf(visibleCount - 1, 0)
        if (visibleCount > 0) {
            // A later setContentView empties the content view, so a detached overlay is built again.
            val view = overlay?.takeIf { it.parent != null } ?: createOverlay().also { overlay = it }
            view.visibility = View.VISIBLE
            view.bringToFront()
        } else {
            overlay?.visibility = View.GONE
        }
    }

    private fun createOverlay(): View {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        val frame = FrameLayout(activity).apply {
            setBackgroundColor(0x66000000)
            // Clickable, so touches stop here and never reach the views below.
            isClickable = true
            isFocusable = true
            addView(
                ProgressBar(activity),
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER
                )
            )
        }
        content.addView(frame, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return frame
    }
}
