/*
 * Supplies a placeholder row for a list with no invoices. Its layout needs no bound data, and
 * every instance equals every other and shares one fixed hash, so any two instances are
 * interchangeable in the adapter's comparisons.
 */
package com.ralnoto.femax.ui.fragments

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.ralnoto.femax.R

import eu.daldafen.kreatine.DataBindHolder
import eu.daldafen.kreatine.DataBindingViewHolder
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible

class EmptyInvoiceHolder : DataBindHolder(R.layout.row_invoice_empty) {
    override fun equals_(other: Any): Boolean = other is EmptyInvoiceHolder
    override fun applyDataBinding(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, holder: DataBindingViewHolder, position: Int, binding: ViewDataBinding) = Unit
    override fun hashCode_(): Int = 1
}
