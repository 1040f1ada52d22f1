/*
 * Declares the binding for the row_ricarica_invoice layout, holding a nullable Invoice in mItem
 * that the concrete subclass applies through setItem. The inflate overloads without a component
 * pass DataBindingUtil's default component to the overloads that call inflateInternal with
 * R.layout.row_ricarica_invoice. bind does the same for a view that is already inflated.
 */
package com.ralnoto.femax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralnoto.femax.R;
import com.ralnoto.femax.model.Invoice;

public abstract class RowRicaricaInvoiceBinding extends ViewDataBinding {
  @Bindable
  protected Invoice mItem;

  protected RowRicaricaInvoiceBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The implementation stores the invoice, marks it dirty and schedules a rebind rather than
   * writing to the views at once.
   */
  public abstract void setItem(@Nullable Invoice item);

  @Nullable
  public Invoice getItem() {
    return mItem;
  }

  @NonNull
  public static RowRicaricaInvoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowRicaricaInvoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowRicaricaInvoiceBinding>inflateInternal(inflater, R.layout.row_ricarica_invoice, root, attachToRoot, component);
  }

  @NonNull
  public static RowRicaricaInvoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowRicaricaInvoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a root that is not attached to any ViewGroup.
    return ViewDataBinding.<RowRicaricaInvoiceBinding>inflateInternal(inflater, R.layout.row_ricarica_invoice, null, false, component);
  }

  public static RowRicaricaInvoiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowRicaricaInvoiceBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind result is cast to this type for the caller.
    return (RowRicaricaInvoiceBinding)bind(component, view, R.layout.row_ricarica_invoice);
  }
}
