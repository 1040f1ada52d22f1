/*
 * Robolectric tests on the zone, load and log tabs of one system's detail. Each test opens the
 * detail, acts on a row and waits for the screen to show the outcome. It then checks the backend's
 * state through casa, which looks the product up by its serial.
 */
package com.ralnoto.femax.ui.impianto

import android.view.ViewGroup
import android.widget.TextView
import com.ralnoto.femax.R
import org.junit.Assert.assertEquals
import org.junit.Test

/** Tabs 1 to 3 of the detail of Casa. */
class ZoneCarichiLogsTest : DettaglioJobTest() {

    /**
     * Runs block on the backend's product with this serial inside backend.inspect; the !! throws
     * if no such product exists.
     */
    private fun <T> casa(block: (standin.backend.BackendState.Product) -> T) =
        backend.inspect { s -> block(s.productBySerial("FX00001001")!!) }

    @Test
    fun excludingAZone() {
        val zone = tab(openDetail(), 1, 2)
        assertEquals(listOf("Ingresso", "Garage"), (0..1).map { text(zone, it, R.id.txt_name) })
        assertEquals("INCLUSA", text(zone, 0, R.id.txt_status))

        row(zone, 0).performClick()

        waitUntil("Ingresso excluded") { text(zone, 0, R.id.txt_status) == "ESCLUSA" && text(zone, 0, R.id.btn_toggle) == "INCLUDI" }
        assertEquals(0, casa { p -> p.zones.first { it.id == 1 }.included })
    }

    @Test
    fun switchingALoad() {
        val carichi = tab(openDetail(), 2, 2)
        // A lambda, so each call re-reads the row's third child and the wait sees the current
        // view.
        val state = { (row(carichi, 1) as ViewGroup).getChildAt(2) as TextView }
        assertEquals("DISATTIVATO", state().text.toString())

        row(carichi, 1).performClick()

        waitUntil("Irrigazione on") { state().text.toString() == "ATTIVATO" }
        assertEquals("ATTIVATO", casa { p -> p.loads.first { it.id == 2 }.state })
    }

    @Test
    fun aLogSyncReloadsTheList() {
        val logs = tab(openDetail(), 3, 4)
        backend.inspect { s -> s.addLog(s.productBySerial("FX00001001")!!, "M", "Modifica programmazione", 7) }

        row(logs, 0).performClick()

        waitUntil("the list reloaded with the new log") { logs.adapter!!.itemCount == 5 }
    }
}
