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

/**
 * index is fixed when the holder is built; it is not the adapter position given to
 * applyDataBinding.
 */
class InvoiceHolder(private val index: Int, val model: Invoice) : DataBindHolder(R.layout.row_invoice) {
    /**
     * Identity is the invoice id alone, so a changed invoice with the same id is the same item.
     */
    override fun equals_(other: Any): Boolean = (other is InvoiceHolder) && this.model.id == other.model.id
    override fun applyDataBinding(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, holder: DataBindingViewHolder, position: Int, binding: ViewDataBinding) {
        // Shown 1-based: the holder built with index 0 displays 1.
        binding.setVariable(BR.position, index + 1)
        binding.setVariable(BR.item, model)
    }

    override fun hashCode_(): Int = model.id.hashCode()
}
