/*
 * Lists the group states shown in the UI, each with a stripe colour, a text colour and a label.
 * Colours are resolved from resources through appContext on every call rather than stored.
 */
package com.ralnoto.femax.model

import androidx.core.content.ContextCompat
import com.ralnoto.femax.R
import com.ralnoto.femax.appContext

/*
 Mappa descrittiva dello stato del gruppo
 */

enum class GruppoStatus(private val stripeColorRes: Int, private val textColorRes: Int, val stateText: String) {
    INSERITO(R.color.greenblue, R.color.greenblue, "INSERITO"),
    IN_ALLARME(R.color.melon, R.color.melon, "ALLARME"),
    MEMORIA_ALLARME(R.color.goldenYellow, R.color.goldenYellow, "MEMORIA ALLARME"),
    NON_INSERITO(R.color.transparent, R.color.coolGrey, "A RIPOSO");

    fun stripeColor(): Int = ContextCompat.getColor(appContext, stripeColorRes)
    fun textColor(): Int = ContextCompat.getColor(appContext, textColorRes)
}
