/*
 * Holds a row's typed data binding and passes the binding's root view to FlexibleViewHolder.
 */
package eu.daldafen.kreatine

import androidx.databinding.ViewDataBinding
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.FlexibleViewHolder

public class TypedDataBindingViewHolder<T : ViewDataBinding>(val binding: T, adapter: FlexibleAdapter<*>) : FlexibleViewHolder(binding.root, adapter)
