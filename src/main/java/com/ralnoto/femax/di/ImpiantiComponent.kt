/*
 * Holds one shared Impianti collection; setImpianti replaces its whole content, and reset empties
 * it.
 */
package com.ralnoto.femax.di

import com.ralnoto.femax.model.Impianti
import com.ralnoto.femax.model.Impianto

class ImpiantiComponent {
  val impianti = Impianti()

  fun setImpianti(map: Map<Int, Impianto>) {
    impianti.clear()
    impianti.putAll(map)
  }

  fun reset() {
    impianti.clear()
  }
}
