/*
 * Decodes Notifica through the app's own dependencies.moshi, so the production adapters apply, and
 * checks the push_type names and that the date and time are rendered in GMT.
 */
package com.ralnoto.femax.model

import com.ralnoto.femax.dependencies
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PushTypeTest {

    /**
     * fields is spliced in before timestamp, so it must end with a comma, or be empty to leave
     * push_type out.
     */
    private fun notifica(fields: String) = dependencies.moshi.adapter(Notifica::class.java)
        .fromJson("""{"id":1,$fields"timestamp":"2025-12-31T23:30:00-02:00"}""")!!

    @Test
    fun theServersNamesGiveTheirTypesAndAMissingOneIsDisconnected() {
        val names = mapOf("CONNECTED" to PushType.Connected, "BUSY" to PushType.Busy, "ALARM" to PushType.Alarm,
            "JAMMING" to PushType.Jamming, "MAINTENANCE" to PushType.Maintenance, "DISCONNECTED" to PushType.Disconnected)
        assertEquals(names, names.mapValues { notifica(""""push_type":"${it.key}",""").pushType })
        assertEquals(PushType.Disconnected, notifica("").pushType)
    }

    @Test
    fun dateAndTimeAreShownInGmt() {
        val notifica = notifica("")
        // The offset is -02:00, so 23:30 local is 01:30 GMT, and the date shown moves to the
        // following day as well.
        assertEquals("01 gen 2026", notifica.date())
        assertEquals("01:30:00", notifica.time())
    }
}
