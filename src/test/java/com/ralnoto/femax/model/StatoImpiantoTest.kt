/*
 * Checks that parseState maps every StatoImpianto's rawValue back to it and falls back to Normale
 * for anything else, and that JSON uses the same names. A product message's overall_status decodes
 * to each value, while an Impianto without overall_status defaults to Normale even though
 * statoImpianto() on it reports Connesso.
 */
package com.ralnoto.femax.model

import com.ralnoto.femax.repositories.utils.WebsocketMessageAdapterFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test

class StatoImpiantoTest {

    /** What the app's Dependencies.moshi adds for these types. */
    private val moshi = Moshi.Builder()
        .add(Date::class.java, Rfc3339DateJsonAdapter())
        .add(WebsocketMessageAdapterFactory(websocketMessageContentMapping))
        .build()

    @Test
    fun stateStringsParseToTheirStatusAndAnythingElseToNormale() {
        // Any value whose rawValue parseState does not map back breaks this loop, including any
        // new value.
        for (stato in StatoImpianto.values()) {
            assertEquals(stato, StatoImpianto.parseState(stato.rawValue))
        }
        // Strings that match no rawValue exactly give Normale, as these two show.
        assertEquals(StatoImpianto.Normale, StatoImpianto.parseState("connected"))
        assertEquals(StatoImpianto.Normale, StatoImpianto.parseState("ARMED"))
    }

    @Test
    fun overallStatusInJsonUsesTheSameNamesAndDefaultsToNormale() {
        for (stato in StatoImpianto.values()) {
            val message = moshi.adapter(WebsocketMessage::class.java)
                .fromJson("""{"type":"product","content":{"product":1,"overall_status":"${stato.rawValue}","status":"X"}}""")!!
            assertEquals(stato, (message.content as ProductMessage).overallStatus)
        }
        val impianto = moshi.adapter(Impianto::class.java).fromJson(
            """{"id":1,"name":"Casa","serial_number":"FX00001001","is_connected":true,"is_technician":false,
              |"state":"CONNECTED","guasto_batteria":false,"guasto_sistema":false,"mancanza_rete":false,
              |"allarme_sistema":false,"model":"FX-8","firmware":"2.1.0","user_groups":[]}""".trimMargin())!!
        assertEquals(StatoImpianto.Normale, impianto.overallStatus)
        assertEquals(StatoImpianto.Connesso, impianto.statoImpianto())
    }
}
