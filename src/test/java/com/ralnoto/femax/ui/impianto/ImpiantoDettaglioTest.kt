/*
 * Robolectric tests of a system's detail: opening it from the list, switching user groups, the
 * busy overlay, closing when the system disconnects, and the anti-jamming screen. Choices in the
 * detail's popover are made through choose, which lays out each adapter position with row(). Each
 * test changes the backend or the screen, then waits on what the detail shows.
 */
package com.ralnoto.femax.ui.impianto

import android.view.View
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.ralnoto.femax.R
import com.ralnoto.femax.ui.fragments.ListaImpiantiFragment
import com.ralnoto.femax.ui.fragments.impianto.AntijammingFragment
import eu.daldafen.kreatine.PopoverFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class ImpiantoDettaglioTest : DettaglioJobTest() {

    /** Taps a choice of the popover the detail shows. */
    private fun choose(detail: androidx.fragment.app.Fragment, choice: String) {
        // Polls for a showing PopoverFragment tagged "popover" and takes its list.
        var choices: RecyclerView? = null
        waitUntil("the popover") {
            choices = (detail.childFragmentManager.findFragmentByTag("popover") as? PopoverFragment)
                ?.dialog?.takeIf { it.isShowing }?.findViewById(R.id.recyclerview)
            choices != null
        }
        // Every adapter position is bound through row(), which lays the list out, so choices
        // beyond the visible rows can be reached too. first throws if no choice has that text.
        val rows = (0 until choices!!.adapter!!.itemCount).map { row(choices!!, it) as TextView }
        rows.first { it.text == choice }.performClick()
    }

    @Test
    fun tappingTheRowOpensTheDetailOfTheFirstUserGroup_andAnotherCanBeChosen() {
        // Sets user group 8's inserted group; the header shows it only after the Admin choice
        // below.
        backend.inspect { it.userGroup(8)!!.insertedGroup = "Totale" }
        val list = showList()

        // The tap goes to row_container, not to the row itself.
        row(list, 0).findViewById<View>(R.id.row_container).performClick()

        val detail = shownDetail()
        val view = detail.requireView()
        assertEquals("Casa", view.findViewById<Toolbar>(R.id.toolbar).title)
        val utenza = view.findViewById<TextView>(R.id.toolbar_utenza)
        assertEquals("1", utenza.text.toString())
        var gruppi = tab(detail, 0, 3)
        // User group "1" opens first, and none of its groups is inserted.
        assertEquals("Nessun gruppo inserito", text(gruppi, 0, R.id.txt_status))

        utenza.performClick()
        choose(detail, "Admin")
        waitUntil("the groups of Admin") {
            // Re-reads the tab's list on each poll, keeping the last one found, in case the tab is
            // rebuilt for the new group.
            gruppi = tabFragment(detail)?.view?.findViewById(R.id.recyclerview) ?: gruppi
            utenza.text == "Admin" && gruppi.adapter!!.itemCount == 3 && text(gruppi, 0, R.id.txt_status) == "Inserito: Totale"
        }
    }

    @Test
    fun onlyAConnectedSystemOpens() {
        // Set before launch, so the list loads the system already in maintenance.
        backend.inspect { it.productBySerial("FX00001001")!!.state = "MAINTENANCE" }
        val list = showList()

        row(list, 0).findViewById<View>(R.id.row_container).performClick()

        waitUntil("the maintenance popup") { latestDialogMessage() == "Impossibile gestire l'impianto.\nL'impianto è in manutenzione." }
        // The popup shows and the list stays hosted.
        assertTrue(main.hostedFragment() is ListaImpiantiFragment)
    }

    @Test
    fun aBusySystemShowsTheOverlay_andOneGoneOfflineClosesTheDetail() {
        val detail = openDetail()
        val occupato = detail.requireView().findViewById<View>(R.id.layout_impianto_occupato)
        // The overlay starts INVISIBLE.
        assertEquals(View.INVISIBLE, occupato.visibility)

        backend.setSystemState("FX00001001", "BUSY")
        waitUntil("the busy overlay") { occupato.visibility == View.VISIBLE }

        // A disconnected system closes the detail and brings back the list.
        backend.setSystemState("FX00001001", "DISCONNECTED")
        waitUntil("the list again") { main.hostedFragment() is ListaImpiantiFragment }
    }

    @Test
    fun antijammingIsSavedAndReadBack() {
        val detail = openDetail()
        detail.requireView().findViewById<View>(R.id.toolbar_settings).performClick()
        choose(detail, "Antijamming")

        var screen: AntijammingFragment? = null
        // The 30-minute choice shows as checked only once the stored settings of user group 7 have
        // loaded.
        waitUntil("the anti-jamming settings of user group 7") {
            screen = main.hostedFragment() as? AntijammingFragment
            screen?.view?.findViewById<CheckedTextView>(R.id.btn_minuti_30)?.isChecked == true
        }
        val view = screen!!.requireView()
        assertEquals("+390000000", view.findViewById<TextView>(R.id.txt_phonenumber).text.toString())

        view.findViewById<View>(R.id.btn_minuti_50).performClick()
        view.findViewById<TextView>(R.id.txt_phonenumber).text = "+39333111222"
        view.findViewById<View>(R.id.btn_antijamming_save).performClick()

        waitUntil("the saved popup") { latestDialogMessage() == "Impostazioni antijamming salvate." }
        // The backend keeps both the 50-minute choice and the new number.
        assertEquals(50 to "+39333111222", backend.inspect { it.userGroup(7)!!.let { g -> g.antiJammingTime to g.antiJammingTelephone } })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Pressing OK returns to the detail.
        shownDetail()

        // A fresh screen for group 7 must read the 50 minutes back from the backend.
        main.goto(AntijammingFragment.newInstance(7))
        waitUntil("the saved minutes read back") {
            (main.hostedFragment() as? AntijammingFragment)
                ?.view?.findViewById<CheckedTextView>(R.id.btn_minuti_50)?.isChecked == true
        }
    }
}
