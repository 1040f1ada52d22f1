/*
 * Decodes a group websocket message through Moshi with the group-status adapter and the message
 * adapter factory, and checks which GruppoStatus each status string becomes.
 */
package com.ralnoto.femax.model

import com.ralnoto.femax.repositories.utils.WebsocketMessageAdapterFactory
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Test

class GruppoStatusTest {

    /** What the app's Dependencies.moshi adds for a `group` message. */
    private val moshi = Moshi.Builder()
        .add(GruppoStatusJsonAdapter())
        .add(WebsocketMessageAdapterFactory(websocketMessageContentMapping))
        .build()

    /**
     * Each status goes through the full message envelope, so the factory's dispatch on type and
     * the cast to Gruppo are exercised too.
     */
    private fun statusOf(status: String) = (moshi.adapter(WebsocketMessage::class.java)
        .fromJson("""{"type":"group","content":{"id":3,"name":"Perimetrale","status":"$status","insertable":true}}""")!!
        .content as Gruppo).status

    @Test
    fun aGroupStatusIsReadBySubstringIgnoringCase_theFirstMatchWinning() {
        // The cases fix the rule order. MEMORY_ALARM_INSERTED and even not_inserted give INSERITO,
        // so the inserted check comes first, and an empty or unmatched string gives NON_INSERITO.
        for ((status, expected) in listOf(
            "INSERTED" to GruppoStatus.INSERITO,
            "not_inserted" to GruppoStatus.INSERITO,
            "MEMORY_ALARM_INSERTED" to GruppoStatus.INSERITO,
            "MEMORY_ALARM" to GruppoStatus.MEMORIA_ALLARME,
            "zone_in_alarm" to GruppoStatus.IN_ALLARME,
            "DISARMED" to GruppoStatus.NON_INSERITO,
            "" to GruppoStatus.NON_INSERITO,
        )) {
            assertEquals(status, expected, statusOf(status))
        }
    }
}
