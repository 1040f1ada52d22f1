/*
 * A list row for a profile avatar. It writes its url into the layout's url binding variable, and
 * its equality and hash are built from the url alone. As a result, two holders with the same url
 * compare as the same item.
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

class AvatarHolder(val url: String) : DataBindHolder(R.layout.row_profile_avatar) {

    override fun applyDataBinding(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        holder: DataBindingViewHolder,
        position: Int,
        binding: ViewDataBinding
    ) {
        // Only the url variable is set, so the layout must declare it.
        binding.setVariable(BR.url, url)
    }

    override fun equals_(other: Any): Boolean {
        return other is AvatarHolder &&
                url == other.url
    }

    override fun hashCode_(): Int {
        return url.hashCode()
    }
}
