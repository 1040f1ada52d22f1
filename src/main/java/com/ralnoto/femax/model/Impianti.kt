/*
 * Keeps Impianto entries by product id in insertion order and applies status messages by replacing
 * an entry with an updated copy. Messages for ids that are not present are ignored, and a replaced
 * key keeps its position.
 */
package com.ralnoto.femax.model

class Impianti: LinkedHashMap<Int, Impianto>() {

    fun update(update: ProductMessage) {
        this[update.product]?.copy(state = update.status, overallStatus = update.overallStatus)?.let { put(update.product, it) }
    }

    fun update(update: ProductStateMessage) {
        this[update.product]?.copy(guastoBatteria = update.guastoBatteria, guastoSistema = update.guastoSistema,
            mancanzaRete = update.mancanzaRete, allarmeSistema = update.allarmeSistema)?.let { put(update.product, it) }
    }
}
