/*
 * Wraps one Carico as a FlexibleAdapter row that inflates row_carico and binds the load to the
 * layout's model variable. Equality and hash use only the load id, so a rebuilt holder with a new
 * state counts as the same item.
 */
package com.ralnoto.femax.ui.fragments.impianto.dettaglio

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.ralnoto.femax.BR
import com.ralnoto.femax.R
import com.ralnoto.femax.model.Carico

import eu.daldafen.kreatine.DataBindHolder
import eu.daldafen.kreatine.DataBindingViewHolder
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible

class CaricoHolder(
	val model: Carico
) : DataBindHolder(
	R.layout.row_carico
) {
	override fun equals_(other: Any) =
		other is CaricoHolder &&
			this.model.id == other.model.id

	override fun hashCode_(): Int =
		this.model.id.hashCode()

	override fun applyDataBinding(
		adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
		holder: DataBindingViewHolder,
		position: Int,
		binding: ViewDataBinding
	) {
		// Binds the whole Carico object, so in-place changes such as waitingForResponse appear
		// once the adapter rebinds the row.
		binding.setVariable(BR.model, model)
	}
}
