/*
 * Base binding for one invoice row. It stores a position and an Invoice as bindable fields, leaves
 * both setters to the subclass, and offers inflate and bind factories tied to the row_invoice
 * layout. The row's text depends on both values, and the getters only echo what the setters
 * stored.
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

/**
 * Abstract binding for R.layout.row_invoice, one billing address, numbered from 1 by position.
 */
public abstract class RowInvoiceBinding extends ViewDataBinding {
  /**
   * This is 0 until setPosition runs. The subclass shows it as String.valueOf(position) with no
   * offset, so the caller decides where the counting starts.
   */
  @Bindable
  protected int mPosition;

  @Bindable
  protected Invoice mItem;

  /**
   * No views are passed up; the row's views stay private to the subclass, so the only way to
   * change what it shows is setPosition and setItem.
   */
  protected RowInvoiceBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setPosition(int position);

  public int getPosition() {
    return mPosition;
  }

  public abstract void setItem(@Nullable Invoice item);

  @Nullable
  public Invoice getItem() {
    return mItem;
  }

  @NonNull
  public static RowInvoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowInvoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowInvoiceBinding>inflateInternal(inflater, R.layout.row_invoice, root, attachToRoot, component);
  }

  @NonNull
  public static RowInvoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowInvoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the row's root layout params are ignored until it is added to
    // a list.
    return ViewDataBinding.<RowInvoiceBinding>inflateInternal(inflater, R.layout.row_invoice, null, false, component);
  }

  public static RowInvoiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowInvoiceBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from row_invoice, because the returned binding is cast to this type.
    return (RowInvoiceBinding)bind(component, view, R.layout.row_invoice);
  }
}
