/*
 * Adapter row for an Invoice: it binds the whole model as the layout's item variable.
 */
package com.ralnoto.femax.ui.fragments

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.ralnoto.femax.BR
import com.ralnoto.femax.R
import com.ralnoto.femax.model.Invoice
import eu.daldafen.kreatine.DataBindHolder
import eu.daldafen.kreatine.DataBindingViewHolder
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible

internal class RicaricaInvoiceHolder(val model: Invoice)
	: DataBindHolder(R.layout.row_ricarica_invoice, true) {

	override fun applyDataBinding(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
								  holder: DataBindingViewHolder, position: Int, binding: ViewDataBinding) {
		binding.setVariable(BR.item, model)
	}

	/**
	 * Identity uses only the invoice id. An invoice with the same id but changed fields counts as
	 * the same row, which keeps hashCode_ consistent with equals_.
	 */
	override fun equals_(other: Any) = other is RicaricaInvoiceHolder && model.id == other.model.id

	override fun hashCode_() = model.id.hashCode()
}
