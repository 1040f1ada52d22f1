/*
 * Checks that HorizontalScrollViewImproved reports the end of a fling once, and only after the row
 * stops moving, by counting onScrollEnd calls against Robolectric's main looper.
 */
package eu.daldafen.kreatine.view

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HorizontalScrollViewImprovedTest {

    @Test
    fun aFlingEndsOnceTheRowStopsMoving() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var ends = 0
        val row = object : HorizontalScrollViewImproved(activity) {
            override fun onScrollEnd() { ends++ }
        }
        // A 2000 px child in a 400 px row leaves 1600 px to scroll.
        row.addView(View(activity).apply { minimumWidth = 2000 }, ViewGroup.LayoutParams(2000, 100))
        activity.setContentView(row, ViewGroup.LayoutParams(400, 100))
        shadowOf(Looper.getMainLooper()).idle()

        // The row is still moving at the first check, so the fling has not ended.
        row.fling(3000)
        row.scrollTo(50, 0)
        // idle() runs only tasks already due, without moving the clock, so delayed checks wait.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, ends)

        // Five seconds let every delayed check run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(1, ends)
    }
}
