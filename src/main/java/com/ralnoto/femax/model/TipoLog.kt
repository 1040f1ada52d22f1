/*
 * Maps one- or two-letter log type codes from JSON to a label and a colour. The colours are
 * resolved through appContext once, when the enum class first loads.
 */
package com.ralnoto.femax.model

import androidx.core.content.ContextCompat
import com.ralnoto.femax.appContext
import com.ralnoto.femax.R
import com.ralnoto.femax.ui.fragments.util.darker
import com.squareup.moshi.Json

/**
 * Entries that share a base colour are told apart by darker(). For example, Inserito uses
 * greenblue and Disinserito uses greenblue passed through darker().
 */
enum class TipoLog(val text: String, val color: Int) {
    @Json(name = "D")
    Disinserito("DISINSERITO", ContextCompat.getColor(appContext, R.color.greenblue).darker()),
    @Json(name = "W")
    Web("WEB", ContextCompat.getColor(appContext, R.color.goldenYellow)),
    @Json(name = "T")
    Tecnico("TECNICO", ContextCompat.getColor(appContext, R.color.palePurple)),
    @Json(name = "A")
    Allarme("ALLARME", ContextCompat.getColor(appContext, R.color.melon)),
    @Json(name = "I")
    Inserito("INSERITO", ContextCompat.getColor(appContext, R.color.greenblue)),
    @Json(name = "C")
    Combinatore("COMBINATORE", ContextCompat.getColor(appContext, R.color.melon).darker()),
    @Json(name = "M")
    Modifica("MODIFICA", ContextCompat.getColor(appContext, R.color.palePurple).darker()),
    @Json(name = "P")
    Tamper("TAMPER", ContextCompat.getColor(appContext, R.color.darkYellow)),
    /**
     * This is the fallback for the "ND" code. It has an empty label and a raw colour of 0 that is
     * not resolved through ContextCompat.
     */
    @Json(name = "ND")
    NonDefinito("", 0);
}
