/*
 * Base list item for FlexibleAdapter whose rows use a data-binding layout of type T.
 * createViewHolder inflates the binding, wraps it in a TypedDataBindingViewHolder and calls the
 * onViewHolderCreated hook once per new holder, while applyDataBinding runs on every bind of that
 * holder. Equality and hashing are left to subclasses through equals_ and hashCode_, behind shared
 * identity and null checks.
 */
package eu.daldafen.kreatine

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import eu.daldafen.kreatine.view.ListRowSwipeableView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

public abstract class TypedDataBindHolder<T : ViewDataBinding>(
        @LayoutRes
        private val layout: Int,
        selectable: Boolean = false,
        enabled: Boolean = true
) : AbstractFlexibleItem<TypedDataBindingViewHolder<T>>() {

    override fun getLayoutRes(): Int = layout

    init {
        this.isSelectable = selectable
        this.isDraggable = false
        this.isSwipeable = false
        this.isEnabled = enabled
    }

    /**
     * Empty by default; runs only when a holder is created, not when it is rebound to another
     * position.
     */
    open fun onViewHolderCreated(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, holder: TypedDataBindingViewHolder<T>, binding: T) {

    }

    final override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): TypedDataBindingViewHolder<T> {
        val inflater = LayoutInflater.from(view.context)
        val parent = adapter.recyclerView as ViewGroup

        val binding: T = DataBindingUtil.inflate<T>(
                inflater,
                this.layoutRes,
                parent,
                false
        )

        val holder = TypedDataBindingViewHolder(binding, adapter)

        onViewHolderCreated(adapter, holder, binding)

        return holder
    }

    abstract fun applyDataBinding(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, holder: TypedDataBindingViewHolder<T>, position: Int, binding: T)

    final override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, holder: TypedDataBindingViewHolder<T>, position: Int, payloads: MutableList<Any>) {

        (holder.binding.root as? ListRowSwipeableView)?.hideOption(false)

        applyDataBinding(adapter, holder, position, holder.binding)

        // Pushes the values set in applyDataBinding to the views now instead of on the next frame,
        // so a recycled row does not show its previous data.
        holder.binding.executePendingBindings()
    }

    abstract fun equals_(other: Any?): Boolean
    /**
     * Subclasses must keep these two consistent with each other, since the final equals and
     * hashCode delegate to them.
     */
    abstract fun hashCode_(): Int

    final override fun equals(other: Any?): Boolean {
        if (other === this) return true // fast path for the same instance
        if (other == null) return false

        return this.equals_(other)
    }

    final override fun hashCode(): Int = this.hashCode_()

}
