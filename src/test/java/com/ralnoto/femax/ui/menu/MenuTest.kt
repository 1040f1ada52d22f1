/*
 * Tests the menu tab of the main screen, which openMenuTab opens before each test by selecting its
 * bottom-navigation item. Link buttons are checked by the ACTION_VIEW intent they start, caught
 * through the Robolectric application shadow. Sub-screens are checked by the hosted fragment, and
 * back uses the toolbar's navigation button.
 */
package com.ralnoto.femax.ui.menu

import android.content.Intent
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ralnoto.femax.JobTest
import com.ralnoto.femax.R
import com.ralnoto.femax.ui.activities.MainActivity
import com.ralnoto.femax.ui.fragments.MenuContattiFragment
import com.ralnoto.femax.ui.fragments.MenuFragment
import com.ralnoto.femax.ui.fragments.MenuInfoFragment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class MenuTest : JobTest() {

    private lateinit var main: MainActivity
    private val shadowApp get() = shadowOf(RuntimeEnvironment.getApplication())

    @Before
    fun openMenuTab() {
        logIn()
        main = launch(MainActivity::class.java)
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.menu_menu
        waitUntil("the menu tab") { main.hostedFragment() is MenuFragment }
    }

    private fun click(id: Int) = main.findViewById<View>(id).performClick()

    /** Clicks [id] and gives the intent it started. */
    private fun started(id: Int): Intent {
        // Cleared first, so an intent started earlier cannot pass for this click's.
        shadowApp.clearNextStartedActivities()
        click(id)
        // Fails with "nothing started" if the click started no activity.
        return requireNotNull(shadowApp.nextStartedActivity) { "nothing started" }
    }

    private fun assertView(uri: String, intent: Intent) {
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(uri, intent.dataString)
    }

    private fun back() {
        val toolbar = main.findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map(toolbar::getChildAt).first { it is ImageButton }.performClick()
        waitUntil("back on the menu") { main.hostedFragment() is MenuFragment }
    }

    @Test
    fun menuOpensTheSitesAndShowsTheVersion() {
        assertView(main.getString(R.string.contatti_site), started(R.id.btn_site))
        assertView(main.getString(R.string.able_site), started(R.id.btn_able_site))
        // The expected text comes from the same format resource, so only the arguments are
        // checked, not the wording.
        assertEquals(
            main.getString(R.string.menu_version, "1.0.6", 16, "6d4b6c9-2c83fd7", ""),
            main.findViewById<TextView>(R.id.txt_version).text.toString()
        )
    }

    @Test
    fun contactsDialWriteAndShowTheMap() {
        click(R.id.btn_contacts)
        waitUntil("the contacts") { main.hostedFragment() is MenuContattiFragment }

        assertView(main.getString(R.string.menu_contacts_address_url), started(R.id.txt_address))
        // Phone and e-mail intents carry the resource value behind a tel: or mailto: scheme.
        assertView("tel:" + main.getString(R.string.menu_contacts_phone_v), started(R.id.txt_phone))
        assertView("mailto:" + main.getString(R.string.menu_contacts_email_v), started(R.id.txt_email))
        // Back from a sub-screen must return to the menu fragment.
        back()
    }

    @Test
    fun companyInfoShowsAndGoesBack() {
        click(R.id.btn_info)
        waitUntil("the company info") { main.hostedFragment() is MenuInfoFragment }
        back()
    }
}
