/*
 * Base binding for the empty-state invoice row. It declares no variables and exposes no views,
 * only the inflate and bind factories for row_invoice_empty, which all go through ViewDataBinding.
 * Callers get the placeholder row through the same inflate calls they use for the other rows.
 */
package com.ralnoto.femax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralnoto.femax.R;

/**
 * Abstract binding for R.layout.row_invoice_empty, the placeholder shown when there is no billing
 * address; nothing is bound.
 */
public abstract class RowInvoiceEmptyBinding extends ViewDataBinding {
  /**
   * With no bindable fields, the subclass has nothing to set after construction.
   */
  protected RowInvoiceEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static RowInvoiceEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowInvoiceEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; the binding is returned either
    // way.
    return ViewDataBinding.<RowInvoiceEmptyBinding>inflateInternal(inflater, R.layout.row_invoice_empty, root, attachToRoot, component);
  }

  @NonNull
  public static RowInvoiceEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with the default component, so the caller must add the root view to a
    // parent itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowInvoiceEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowInvoiceEmptyBinding>inflateInternal(inflater, R.layout.row_invoice_empty, null, false, component);
  }

  public static RowInvoiceEmptyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowInvoiceEmptyBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from row_invoice_empty, because the returned binding is cast to this type.
    return (RowInvoiceEmptyBinding)bind(component, view, R.layout.row_invoice_empty);
  }
}
