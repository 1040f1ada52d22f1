/*
 * Wraps one Notifica as a row bound to row_notification by data binding. Equality and hash use
 * only the notification id, so two holders with the same id count as the same item even if their
 * other fields differ.
 */
package com.ralnoto.femax.ui.fragments

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.ralnoto.femax.BR
import com.ralnoto.femax.R
import com.ralnoto.femax.model.Notifica
import eu.daldafen.kreatine.DataBindHolder
import eu.daldafen.kreatine.DataBindingViewHolder
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible

class NotificationHolder(val model: Notifica) : DataBindHolder(R.layout.row_notification) {

    override fun applyDataBinding(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, holder: DataBindingViewHolder, position: Int, binding:ViewDataBinding) {
        // BR.item must match the item variable generated for row_notification; setVariable returns
        // false and binds nothing otherwise.
        binding.setVariable(BR.item, model)
    }

    /**
     * equals_ and hashCode_ both use only model.id, so items that are equal always share a hash.
     */
    override fun equals_(other: Any) = other is NotificationHolder && this.model.id == other.model.id

    override fun hashCode_() = model.id.hashCode()

}
