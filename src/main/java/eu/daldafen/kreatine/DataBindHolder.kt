/*
 * Base for FlexibleAdapter items whose rows are built with data binding. createViewHolder inflates
 * the item's layout into a binding, wraps it in a DataBindingViewHolder and runs the subclass
 * hook; bindViewHolder then has the subclass fill that binding and flushes it at once. Equality
 * and hashing are final here and go to the subclass methods.
 */
package eu.daldafen.kreatine

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

/**
 * Base [IFlexible] item.
 */
abstract class DataBindHolder(
		@LayoutRes private val layout: Int,
		selectable: Boolean = false,
		enabled: Boolean = true) : AbstractFlexibleItem<DataBindingViewHolder>() {
	/**
	 * Items are never draggable or swipeable; only selection and enabled state come from the
	 * constructor.
	 */
	init {
		setSelectable(selectable)
		setDraggable(false)
		setSwipeable(false)
		setEnabled(enabled)
	}
	/**
	 * Subclasses can override it to perform custom operations right after the view holder
	 * is created in [createViewHolder].
	 */
	open fun onViewHolderCreated(
			adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
			holder: DataBindingViewHolder,
			binding: ViewDataBinding) {}

	abstract fun applyDataBinding(
			adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
			holder: DataBindingViewHolder,
			position: Int,
			binding: ViewDataBinding)
	/** Equality of subclasses, called by [equals] with a non-null other object that isn't this one. */
	abstract fun equals_(other: Any): Boolean
	/** Hash code of subclasses, returned by [hashCode]. */
	abstract fun hashCode_(): Int
	final override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other == null) return false
		return equals_(other)
	}
	final override fun hashCode() = hashCode_()
	final override fun getLayoutRes() = layout
	final override fun createViewHolder(
			view: View,
			adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>)
			: DataBindingViewHolder {
		// The passed view is used only for its context; attachToParent is false because the
		// RecyclerView adds the row itself.
		val binding = DataBindingUtil.inflate<ViewDataBinding>(
				LayoutInflater.from(view.context), layoutRes, adapter.recyclerView, false)
		return DataBindingViewHolder(binding, adapter).also { holder ->
			onViewHolderCreated(adapter, holder, binding)
		}
	}
	final override fun bindViewHolder(
			adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
			holder: DataBindingViewHolder,
			position: Int,
			payloads: MutableList<Any>) {
		// Payloads are ignored, so every bind is a full rebind.
		applyDataBinding(adapter, holder, position, holder.binding)
		// Applies the bound values now instead of on the next frame, so a recycled row does not
		// briefly show old data.
		holder.binding.executePendingBindings()
	}
}
