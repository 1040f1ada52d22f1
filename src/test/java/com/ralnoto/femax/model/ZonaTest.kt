/*
 * Checks Zona's natural order: name descending without regard to case, then index ascending, so
 * Garage with index 1 comes before garage with index 2.
 */
package com.ralnoto.femax.model

import org.junit.Assert.assertEquals
import org.junit.Test

class ZonaTest {

    @Test
    fun zonesAreOrderedByNameDescendingIgnoringCase_thenByIndex() {
        val zone = listOf(Zona(1, "OK", "garage", 2, "F", 1), Zona(2, "OK", "Ingresso", 1, "R", 1),
            Zona(3, "OK", "Garage", 1, "R", 0), Zona(4, "OK", "Cucina", 5, "R", 1))

        assertEquals(listOf(2, 3, 1, 4), zone.sorted().map { it.id })
    }
}
