/*
 * Binds one account row of the recharge grid. It writes the impianto name, the user group's
 * idOrAdmin() value and its credit count as text into the row_conto layout, then sets the row's
 * start and end margins from its column. For the adapter, identity uses only the impianto id and
 * the user group id, so two holders with the same pair are equal even if their names or credits
 * differ.
 */
package com.ralnoto.femax.ui.fragments

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.ralnoto.femax.BR
import com.ralnoto.femax.R
import com.ralnoto.femax.app
import com.ralnoto.femax.model.Impianto
import com.ralnoto.femax.model.UserGroup
import eu.daldafen.kreatine.DataBindHolder
import eu.daldafen.kreatine.DataBindingViewHolder
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible

/**
 * indexInSection is the row's index in its impianto's section of the grid and is used only to
 * choose which column margins this row gets.
 */
class ContoHolder(private val indexInSection: Int, val impianto: Impianto, val utenza: UserGroup) :
    DataBindHolder(R.layout.row_conto) {

    /**
     * The column count and the extra margin are read once, when the companion is initialised, and
     * every row shares them.
     */
    companion object {
        private val columns = app.resources.getInteger(R.integer.conto_columns)
        private val extraMargin = app.resources.getDimensionPixelOffset(R.dimen.space_n)
    }

    override fun applyDataBinding(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        holder: DataBindingViewHolder,
        position: Int,
        binding: ViewDataBinding
    ) {
        binding.setVariable(BR.name, impianto.name)
        binding.setVariable(BR.utenza, utenza.idOrAdmin())
        binding.setVariable(BR.credits, utenza.credits.toString())
        //layout fissa a 2 (o 3) colonne: si regolano i margini della row di conto in base alla colonna
        val layoutParams = binding.root.layoutParams as ViewGroup.MarginLayoutParams
        // Both margins are set in every branch because the root's params carry over from earlier
        // bindings and must lose an old column's margin. With 3 columns, index 4 gives 4 % 3 = 1,
        // the middle column, so it gets no margin. Any count other than 3 is handled as 2 columns.
        if (columns == 3) {
            if (indexInSection % 3 == 0) {
                layoutParams.marginStart = extraMargin
                layoutParams.marginEnd = 0
            } else if (indexInSection % 3 == 2) {
                layoutParams.marginStart = 0;
                layoutParams.marginEnd = extraMargin
            } else {
                layoutParams.marginStart = 0
                layoutParams.marginEnd = 0
            }
        } else {
            if (indexInSection % 2 == 0) {
                layoutParams.marginStart = extraMargin
                layoutParams.marginEnd = 0
            } else {
                layoutParams.marginStart = 0;
                layoutParams.marginEnd = extraMargin
            }
        }
        // Assigning the params back makes the view lay itself out again with the new margins.
        binding.root.layoutParams = layoutParams
    }

    override fun equals_(other: Any): Boolean {
        if (other is ContoHolder)
            return impianto.id == other.impianto.id && utenza.id == other.utenza.id

        return false
    }

    /**
     * Uses the same two ids as equals_, with a null id counting as 0. For id hashes 5 and 7 the
     * result is 31 * (31 + 5) + 7 = 1123.
     */
    override fun hashCode_(): Int {
        fun Any?.hashCode_() = this?.hashCode() ?: 0
        var result = 1
        result = 31 * result + impianto.id.hashCode_()
        result = 31 * result + utenza.id.hashCode_()
        return result
    }
}
