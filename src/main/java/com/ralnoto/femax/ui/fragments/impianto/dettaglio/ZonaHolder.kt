/*
 * Binds one Zona to a row_zona row, passing it to the layout as the item variable. Row identity
 * rests on the zone's id.
 */
package com.ralnoto.femax.ui.fragments.impianto.dettaglio

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.ralnoto.femax.BR
import com.ralnoto.femax.R
import com.ralnoto.femax.model.Zona

import eu.daldafen.kreatine.DataBindHolder
import eu.daldafen.kreatine.DataBindingViewHolder
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible

class ZonaHolder(val model: Zona): DataBindHolder(R.layout.row_zona) {

    override fun applyDataBinding(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
                                  holder: DataBindingViewHolder,
                                  position: Int,
                                  binding: ViewDataBinding) {
        binding.setVariable(BR.item, model)
    }

    /**
     * Only ids are compared, so a Zona whose other fields changed still equals the holder made
     * from its previous copy.
     */
    override fun equals_(other: Any): Boolean = other is ZonaHolder && this.model.id == other.model.id

    /**
     * The hash comes from the id alone, the field equals_ uses, so equal holders share a hash.
     */
    override fun hashCode_(): Int = this.model.id.hashCode()

}
