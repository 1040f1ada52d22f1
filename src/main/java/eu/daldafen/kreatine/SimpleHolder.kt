/*
 * Base list item for FlexibleAdapter that wraps one model object and a layout resource. Subclasses
 * build their view holder from the inflated row and bind it from the model, while the base class
 * fixes inflation and fetches the model for binding. Item identity depends on the model alone.
 */
package eu.daldafen.kreatine

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

public abstract class SimpleHolder<T, VH : RecyclerView.ViewHolder>(val model: T,
                                                                    @LayoutRes
                                                                    private val layout: Int,
                                                                    selectable: Boolean = false,
                                                                    enabled: Boolean = true) : AbstractFlexibleItem<VH>() {

    override fun getLayoutRes(): Int = layout

    init {
        this.isSelectable = selectable
        this.isDraggable = false
        this.isSwipeable = false
        this.isEnabled = enabled
    }

    abstract fun createViewHolderImpl(row: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): VH

    final override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): VH {
        val inflater = LayoutInflater.from(view.context)
        // Inflating against the adapter's RecyclerView with attachToRoot false lets the row's
        // layout params resolve for that parent without adding the view; the passed view is used
        // only for its context.
        val parent = adapter.recyclerView as ViewGroup
        return createViewHolderImpl(inflater.inflate(this.layoutRes, parent, false), adapter)
    }

    abstract fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, holder: VH, position: Int, model: T)

    final override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, holder: VH, position: Int, payloads: MutableList<Any>?) {
        @Suppress("UNCHECKED_CAST")
        val item = adapter.getItem(position) as SimpleHolder<T, VH>
        bindViewHolder(adapter, holder, position, item.model)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false
        // Two SimpleHolder instances, even of different subclasses, are equal when their models
        // are equal; hashCode follows the model so both agree.
        return other is SimpleHolder<*, *> && other.model == this.model
    }

    override fun hashCode(): Int = model?.hashCode() ?: 0
}
