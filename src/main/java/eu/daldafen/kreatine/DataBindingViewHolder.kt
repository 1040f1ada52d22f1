package eu.daldafen.kreatine

import androidx.databinding.ViewDataBinding

/**
 * View holder for items that only need the binding as a [ViewDataBinding].
 */
typealias DataBindingViewHolder = TypedDataBindingViewHolder<ViewDataBinding>
