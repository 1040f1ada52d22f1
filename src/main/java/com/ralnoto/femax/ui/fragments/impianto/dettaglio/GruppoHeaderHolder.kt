/*
 * Binds one header row, from row_gruppo_header, that pairs an Impianto with the current user
 * group, which may be null. applyDataBinding passes both values to the layout. equals_ and
 * hashCode_ decide when two header holders count as the same item, so both values take part in
 * them.
 */
package com.ralnoto.femax.ui.fragments.impianto.dettaglio

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.ralnoto.femax.BR
import com.ralnoto.femax.R
import com.ralnoto.femax.model.Impianto
import com.ralnoto.femax.model.UserGroup

import eu.daldafen.kreatine.DataBindHolder
import eu.daldafen.kreatine.DataBindingViewHolder
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible

class GruppoHeaderHolder(val currentUserGroup: UserGroup?,
                         val impianto: Impianto):
        DataBindHolder(R.layout.row_gruppo_header) {

    override fun applyDataBinding(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
                                  holder: DataBindingViewHolder,
                                  position: Int,
                                  binding: ViewDataBinding) {
        binding.setVariable(BR.impianto, impianto)
        binding.setVariable(BR.userGroup, currentUserGroup)
    }

    /**
     * Both fields are compared, so a header for the same impianto under a different user group, or
     * under a null group, is a different item.
     */
    override fun equals_(other: Any): Boolean =
            other is GruppoHeaderHolder &&
                    currentUserGroup == other.currentUserGroup &&
                    impianto == other.impianto

    /**
     * A null group adds 0, giving 31 * group hash + impianto hash, so a null group leaves just
     * impianto.hashCode(). Equal holders therefore always get equal hashes.
     */
    override fun hashCode_(): Int = ((currentUserGroup?.hashCode() ?: 0) * 31) + impianto.hashCode()

}
