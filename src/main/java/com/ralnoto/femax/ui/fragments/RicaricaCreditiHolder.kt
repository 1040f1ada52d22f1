/*
 * Adapter row for a Crediti item: it binds the item's description and store price into
 * row_crediti.
 */
package com.ralnoto.femax.ui.fragments

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.ralnoto.femax.BR
import com.ralnoto.femax.R
import com.ralnoto.femax.model.Crediti
import eu.daldafen.kreatine.DataBindHolder
import eu.daldafen.kreatine.DataBindingViewHolder
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible

internal class RicaricaCreditiHolder(val model: Crediti)
	: DataBindHolder(R.layout.row_crediti, true) {

	override fun applyDataBinding(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
								  holder: DataBindingViewHolder, position: Int, binding: ViewDataBinding) {
		// Price comes from the item's skuDetails rather than from Crediti itself.
		binding.setVariable(BR.description, model.description)
		binding.setVariable(BR.price, model.skuDetails.price)
	}

	/**
	 * Equality delegates to Crediti's own equals, so two rows match only when their models are
	 * equal.
	 */
	override fun equals_(other: Any) = other is RicaricaCreditiHolder && model == other.model

	override fun hashCode_() = model.hashCode()
}
