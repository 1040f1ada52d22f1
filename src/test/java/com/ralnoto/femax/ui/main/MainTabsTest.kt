/*
 * Checks the bottom navigation of the main screen: each tab shows its own root fragment, and the
 * systems tab keeps its back stack across tab switches. Every tap goes through waitForNoLoading
 * first, because a loading overlay would take the click. Each assertion then reads hostedFragment
 * after the tap.
 */
package com.ralnoto.femax.ui.main

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ralnoto.femax.R
import com.ralnoto.femax.ui.activities.MainActivity
import com.ralnoto.femax.ui.fragments.ContoFragment
import com.ralnoto.femax.ui.fragments.ListaImpiantiFragment
import com.ralnoto.femax.ui.fragments.MenuFragment
import com.ralnoto.femax.ui.fragments.NotificheFragment
import com.ralnoto.femax.ui.fragments.ProfiloFragment
import com.ralnoto.femax.ui.fragments.impianto.AggiungiImpiantoFragment
import com.ralnoto.femax.ui.impianti.MainScreenTest
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class MainTabsTest : MainScreenTest() {

    private lateinit var main: MainActivity

    /** A user can tap only once no loading overlay (clickable, over the whole content) blocks the screen. */
    private fun waitForNoLoading() {
        val content = main.findViewById<ViewGroup>(android.R.id.content)
        // Any direct child of the content view that is shown and clickable counts as the overlay,
        // so the wait ends only when none is.
        waitUntil("the screen free of loading") { (0 until content.childCount).none { content.getChildAt(it).run { isShown && isClickable } } }
    }

    private fun tap(menuId: Int) {
        waitForNoLoading()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).findViewById<View>(menuId).performClick()
        // The condition is already true, so this call serves only for what waitUntil does before
        // it checks.
        waitUntil("the tap handled") { true }
    }

    @Test
    fun eachTabShowsItsRootAndAPushedFragmentPopsBack() {
        main = mainScreen()
        val list = main.hostedFragment()
        assertTrue(list is ListaImpiantiFragment)
        for ((item, root) in listOf(R.id.menu_notifiche to NotificheFragment::class, R.id.menu_conto to ContoFragment::class,
                R.id.menu_profilo to ProfiloFragment::class, R.id.menu_menu to MenuFragment::class)) {
            tap(item)
            assertTrue("${root.simpleName} shown", root.isInstance(main.hostedFragment()))
        }

        tap(R.id.menu_impianti)
        // assertSame, not a type check: the tab must bring back the very fragment instance it
        // started with.
        assertSame(list, main.hostedFragment())
        val menu = main.findViewById<Toolbar>(R.id.toolbar).menu
        waitForNoLoading()
        menu.performIdentifierAction(menu.getItem(0).itemId, 0)
        waitUntil("the wizard") { main.hostedFragment() is AggiungiImpiantoFragment }
        tap(R.id.menu_notifiche)
        tap(R.id.menu_impianti)
        // After leaving for notifications and coming back, the wizard pushed on the systems tab is
        // still on top.
        assertTrue("the tab keeps its stack", main.hostedFragment() is AggiungiImpiantoFragment)

        main.onBackPressed()
        waitUntil("the list again") { main.hostedFragment() === list }
    }
}
