/*
 * Lists three maintenance modes, each paired with a one-letter code in rawValue.
 */
package com.ralnoto.femax.model

enum class MaintenanceType(val rawValue: String) {
    Parziale("P"),
    Totale("T"),
    Disattiva("D")
}
