/*
 * Provides a non-interactive section header row for a FlexibleAdapter list. The header text is
 * pushed into the row layout through data binding, and two headers count as equal when their text
 * matches.
 */
package com.ralnoto.femax.ui.fragments

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.ralnoto.femax.BR
import com.ralnoto.femax.R

import eu.daldafen.kreatine.DataBindHolder
import eu.daldafen.kreatine.DataBindingViewHolder
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible

class ContoSectionHeaderHolder(val text: String) : DataBindHolder(R.layout.row_conto_sectionheader) {

    /**
     * Disabled at construction, so the adapter treats the header as a non-selectable row.
     */
    init {
        setEnabled(false)
    }

    override fun applyDataBinding(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, holder: DataBindingViewHolder, position: Int, binding: ViewDataBinding) {
        binding.setVariable(BR.text, text)
    }

    override fun equals_(other: Any): Boolean = (other is ContoSectionHeaderHolder) && other.text == text

    override fun hashCode_(): Int = text.hashCode()
}
