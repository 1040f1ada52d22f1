/*
 * Row-reading helpers shared by the list tests, the MainScreenTest base that opens the main
 * screen, and tests of the systems list. The helpers read only the laid-out rows of
 * recyclerview_listaimpianti and return empty when it is missing, so they can be polled. The tests
 * check how a row is rendered, recolouring when the server pushes a new state, removal after
 * confirmation, and maintenance set from the row's settings popover through the websocket, all
 * confirmed through backend.inspect.
 */
package com.ralnoto.femax.ui.impianti

import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.ralnoto.femax.JobTest
import com.ralnoto.femax.R
import com.ralnoto.femax.di.websocket
import com.ralnoto.femax.ui.activities.MainActivity
import eu.daldafen.kreatine.view.ListRowSwipeableView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The rows of the list on tab 0. */
internal fun rows(main: MainActivity): List<View> =
    main.findViewById<RecyclerView>(R.id.recyclerview_listaimpianti)?.let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }
        .orEmpty()

/**
 * Reads the text of the TextView with that id inside the view.
 */
internal fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

internal fun names(main: MainActivity) = rows(main).map { it.text(R.id.txt_name) }

/**
 * single fails unless exactly one row has that name.
 */
internal fun nameColor(main: MainActivity, name: String) =
    rows(main).single { it.text(R.id.txt_name) == name }.findViewById<TextView>(R.id.txt_name).currentTextColor

/** A job test that starts on the main screen. */
abstract class MainScreenTest : JobTest() {

    /**
     * Logs the seeded user in and shows the main screen with its list of systems. A fresh install
     * first asks there for a rating; the user closes that dialog, whose answer would otherwise take
     * the next dialog's (both go through the activity's DialogEventModel).
     */
    protected fun mainScreen(): MainActivity {
        logIn()
        val main = launch(MainActivity::class.java)
        // Both conditions must hold together: the list holds only Casa and the rating dialog is
        // showing.
        waitUntil("the user's systems and the rating request") {
            names(main) == listOf("Casa") && (main.supportFragmentManager.findFragmentByTag("popup") as? DialogFragment)?.dialog?.isShowing == true
        }
        val rating = (main.supportFragmentManager.findFragmentByTag("popup") as DialogFragment).dialog as AlertDialog
        rating.getButton(Dialog.BUTTON_NEGATIVE).performClick()
        // Returns only after the dialog has closed, so a later check for the newest dialog does
        // not find the rating.
        waitUntil("the rating request closed") { !rating.isShowing }
        return main
    }
}

class ListaImpiantiTest : MainScreenTest() {

    /**
     * Resolves the colour resource to the int that currentTextColor returns.
     */
    private fun color(main: MainActivity, res: Int) = ContextCompat.getColor(main, res)

    @Test
    fun listShowsTheUsersSystems() {
        val main = mainScreen()
        val row = rows(main).single()
        assertEquals("FX00001001", row.text(R.id.txt_serial))
        assertEquals(main.getString(R.string.impianto_row_modello, "FX-8"), row.text(R.id.txt_model))
        // greenblue is the colour of the seeded, connected state, the same colour the maintenance
        // test returns to.
        assertEquals(color(main, R.color.greenblue), nameColor(main, "Casa"))
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.btn_settings).visibility)
    }

    @Test
    fun aProductMessageFromTheServerRecoloursTheRow() {
        val main = mainScreen()
        // The state push needs the socket open first, or the row would never hear it.
        assertTrue(backend.awaitSockets(1))
        backend.setSystemState("FX00001001", "ALARM")
        waitUntil("the row in alarm colour") { nameColor(main, "Casa") == color(main, R.color.melon) }
    }

    @Test
    fun removingASystemDropsIt() {
        val main = mainScreen()
        // The row is swipeable; showOption reveals its delete button.
        val row = rows(main).single() as ListRowSwipeableView
        row.showOption(false)
        row.findViewById<View>(R.id.btn_delete).performClick()
        waitUntil("the confirmation") { latestDialogMessage() == main.getString(R.string.remove_impianto_confirm_message) }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(Dialog.BUTTON_POSITIVE).performClick()

        // The confirmed removal empties the list.
        waitUntil("the empty list") { names(main).isEmpty() }
        assertEquals(main.getString(R.string.remove_impianto_success, "Casa"), ShadowToast.getTextOfLatestToast())
        assertEquals(false, backend.inspect { s -> s.productBySerial("FX00001001")!!.isAttachedTo(1) })

        // The list was fetched twice while the screen stayed open; a message is still handled once.
        websocket().testReceived("""{"type":"error","content":{"msg":"Errore del server","code":500}}""")
        // Exactly one showing dialog with this text proves the error was handled only once.
        waitUntil("the server's error") { latestDialogMessage() == "Errore del server" }
        assertEquals(1, ShadowDialog.getShownDialogs().count { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text == "Errore del server" })
    }

    @Test
    fun maintenanceChangesTheRowThroughTheWebsocket() {
        val main = mainScreen()
        assertTrue(backend.awaitSockets(1))
        rows(main).single().findViewById<View>(R.id.btn_settings).performClick()
        val popover = choiceRows(main)
        // The settings popover offers Parziale and Totale; the first one puts the system in
        // maintenance.
        assertEquals(listOf("Parziale", "Totale"), popover.map { (it as TextView).text.toString() })
        popover[0].performClick()

        waitUntil("the row in maintenance colour") { nameColor(main, "Casa") == color(main, R.color.palePurple) }
        assertEquals("MAINTENANCE", backend.inspect { s -> s.productBySerial("FX00001001")!!.state })

        rows(main).single().findViewById<View>(R.id.btn_settings).performClick()
        // With maintenance on, the popover offers Disattiva, which brings back the connected
        // colour.
        choiceRows(main).single { (it as TextView).text == "Disattiva" }.performClick()
        waitUntil("the row connected again") { nameColor(main, "Casa") == color(main, R.color.greenblue) }
    }

    /** The choices of the PopoverFragment just opened. */
    private fun choiceRows(main: MainActivity): List<View> {
        // Polls until the popover tagged "popover" has a dialog whose list has bound rows, then
        // returns those rows.
        var rv: RecyclerView? = null
        waitUntil("the popover") {
            val dialog = (main.supportFragmentManager.findFragmentByTag("popover") as? DialogFragment)?.dialog
            rv = dialog?.findViewById<RecyclerView>(R.id.recyclerview)?.takeIf { it.childCount > 0 }
            rv != null
        }
        return (0 until rv!!.childCount).map { rv!!.getChildAt(it) }
    }
}
