/*
 * Operating modes of a group, each paired with an integer raw value.
 */
package com.ralnoto.femax.model

enum class GruppoMode(val rawValue: Int) {
    OFF(0), ON(1), RONDA(2), FINE_RONDA(3), FORCED(4), SLAVE(5)
}
