/*
 * Checks JSONObject.toBundle(): values keep their JSON types, a nested object becomes a nested
 * Bundle, and a null receiver gives an empty Bundle. Robolectric supplies working org.json and
 * Bundle classes where the plain Android stubs would throw.
 */
package com.ralnoto.femax.model

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UtilsTest {

    @Test
    fun jsonValuesKeepTheirTypesAndObjectsBecomeNestedBundles() {
        val bundle = JSONObject("""{"text":"Allarme","zone":7,"at":12345678901,"level":1.5,"product":{"id":1}}""").toBundle()

        assertEquals(5, bundle.size())
        assertEquals("Allarme", bundle.getString("text"))
        assertEquals(7, bundle.getInt("zone"))
        // 12345678901 exceeds Int.MAX_VALUE, so it has to come back as a Long.
        assertEquals(12345678901L, bundle.getLong("at"))
        assertEquals(1.5, bundle.getDouble("level"), 0.0)
        assertEquals(1, bundle.getBundle("product")!!.getInt("id"))
        assertTrue((null as JSONObject?).toBundle().isEmpty)
    }
}
