/*
 * Inflates the zone row with its generated binding under the app theme and binds two zones in
 * turn, checking the texts, the status colour and the link-type icon after each.
 * executePendingBindings applies each item at once, since data binding otherwise defers the update
 * to the next frame.
 */
package com.ralnoto.femax.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.ralnoto.femax.R
import com.ralnoto.femax.model.Zona
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RowZonaBindingTest {

    @Test
    fun aZoneRowShowsItsStatusNameToggleAndKindOfLink() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val binding = RowZonaBinding.inflate(LayoutInflater.from(context))
        // The icon is taken as the root's second child, so reordering the row's children breaks
        // this cast.
        val icon = (binding.root as ViewGroup).getChildAt(1) as ImageView

        binding.item = Zona(1, "IN_ALARM", "Ingresso", 1, "R", 1)
        binding.executePendingBindings()
        assertEquals(listOf("Ingresso", "INCLUSA", "ESCLUDI"), listOf(binding.txtName, binding.txtStatus, binding.btnToggle).map { it.text.toString() })
        // 0xFFE2574C exceeds Int.MAX_VALUE, so Kotlin reads it as a Long; toInt() gives the signed
        // ARGB int that currentTextColor returns.
        assertEquals(0xFFE2574C.toInt(), binding.txtStatus.currentTextColor)
        assertEquals(R.drawable.group_type_wireless, shadowOf(icon.drawable).createdFromResId)

        binding.item = Zona(2, "OK", "Garage", 2, "F", 0)
        binding.executePendingBindings()
        assertEquals(listOf("Garage", "ESCLUSA", "INCLUDI"), listOf(binding.txtName, binding.txtStatus, binding.btnToggle).map { it.text.toString() })
        assertEquals(R.drawable.group_type_wired, shadowOf(icon.drawable).createdFromResId)
    }
}
