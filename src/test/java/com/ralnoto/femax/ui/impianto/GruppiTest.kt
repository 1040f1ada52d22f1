/*
 * Robolectric tests of tab 0 in Casa's detail, where tapping a group row sends an arm or disarm
 * command over the socket. They read each row's txt_status and compare it with the group's status
 * in the backend. The 20-second timeout for a command with no reply is exercised by advancing the
 * main looper's clock with idleFor. The cases covered are a plain arm, an arm forced past a zone
 * in alarm, refusals while another group is inserted, and a server that never answers.
 */
package com.ralnoto.femax.ui.impianto

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.ralnoto.femax.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Tab 0 of the detail of Casa: the header, then Perimetrale (group 3) and Totale (group 4). */
class GruppiTest : DettaglioJobTest() {

    private fun status(gruppi: RecyclerView, position: Int) = text(gruppi, position, R.id.txt_status)

    /**
     * Depth-first search for the first ProgressBar under the view; null if there is none.
     */
    private fun progress(view: View): ProgressBar? = view as? ProgressBar
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { progress(g.getChildAt(it)) } }

    /**
     * first throws if the product has no group with that id, as in the timeout test once group 3
     * is removed.
     */
    private fun serverStatus(groupId: Int) =
        backend.inspect { s -> s.productBySerial("FX00001001")!!.groups.first { it.id == groupId }.status }

    private fun closeDialog() {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Waits until the dialog is gone before the next tap.
        waitUntil("the dialog closed") { !dialog.isShowing }
    }

    @Test
    fun armingAGroupComesBackArmed_andTheHeaderNamesIt() {
        // Three rows: the header at 0, Perimetrale at 1 and Totale at 2.
        val gruppi = tab(openDetail(), 0, 3)
        assertEquals("A RIPOSO", status(gruppi, 1))

        row(gruppi, 1).performClick()

        waitUntil("Perimetrale armed") { status(gruppi, 1) == "INSERITO" && status(gruppi, 0) == "Inserito: Perimetrale" }
        assertEquals("INSERTED", serverStatus(3))
        // The reply cancelled the 20 s timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21))
        assertEquals(null, latestDialogMessage())
    }

    @Test
    fun armingWithAZoneInAlarmAsksToForce_andForzaArms() {
        // Zone 1 is set in alarm before the detail opens, so the arm request meets it.
        backend.setZoneAlarm(1, true)
        val gruppi = tab(openDetail(), 0, 3)

        row(gruppi, 1).performClick()

        waitUntil("the question") { latestDialogMessage() == "La zona Ingresso è in allarme. Forzare l'inserimento di Perimetrale?" }
        // Nothing is armed until the user answers the question.
        assertEquals("DISARMED", serverStatus(3))
        val forza = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)
        assertEquals("Forza", forza.text.toString())
        forza.performClick()
        waitUntil("Perimetrale armed") { status(gruppi, 1) == "INSERITO" }
        assertEquals("Inserito forzato Perimetrale", backend.inspect { s -> s.productBySerial("FX00001001")!!.logs.last().messaggio })
    }

    @Test
    fun whileAGroupIsArmedOnlyItsRowMayBeTapped_andNeverARowNotInsertable() {
        // Perimetrale (id 3) is made not insertable and Totale is marked INSERTED.
        backend.inspect { s ->
            s.productBySerial("FX00001001")!!.groups.forEach { if (it.id == 3) it.insertable = false else it.status = "INSERTED" }
        }
        val gruppi = tab(openDetail(), 0, 3)
        val refused = main.getString(R.string.toggle_impianto_altro_gia_inserito)

        // Tapping Perimetrale is refused because Totale is inserted.
        row(gruppi, 1).performClick()
        waitUntil("the refusal") { latestDialogMessage() == refused }
        closeDialog()

        // Totale's own row may still be tapped, and it disarms.
        row(gruppi, 2).performClick()
        waitUntil("Totale disarmed") { status(gruppi, 2) == "A RIPOSO" }

        // With Totale disarmed, Perimetrale is still refused because it is not insertable.
        row(gruppi, 1).performClick()
        waitUntil("the refusal") { latestDialogMessage() == refused }
        // The socket takes commands in order: only Totale's came.
        assertEquals(listOf("Disinserito Totale"),
            backend.inspect { s -> s.productBySerial("FX00001001")!!.logs.drop(3).map { it.messaggio } })
    }

    @Test
    fun withoutAReplyTheTimeoutFreesTheRowAfter20Seconds() {
        val gruppi = tab(openDetail(), 0, 3)
        // The server no longer knows Perimetrale: it answers with an error and never with `group`.
        backend.inspect { s -> s.productBySerial("FX00001001")!!.groups.removeIf { it.id == 3 } }

        // Only the server's error comes back, so the row keeps its spinner.
        row(gruppi, 1).performClick()
        waitUntil("the server's error") { latestDialogMessage() == "Gruppo inesistente." }
        assertEquals(View.VISIBLE, progress(row(gruppi, 1))!!.visibility)
        // After 19 seconds, still before the 20-second limit, there is no timeout popup yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19))
        assertNotEquals("Nessuna risposta dal gruppo Perimetrale.", latestDialogMessage())

        // Two more seconds make 21 in total, past the limit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        assertEquals("Nessuna risposta dal gruppo Perimetrale.", latestDialogMessage())
        // The timeout shows its popup and hides the spinner.
        assertEquals(View.GONE, progress(row(gruppi, 1))!!.visibility)
    }
}
