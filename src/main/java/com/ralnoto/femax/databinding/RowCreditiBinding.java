/*
 * Declares the row_crediti binding with two bindable strings, description and price, each with an
 * abstract setter implemented by RowCreditiBindingImpl and a getter. The static factories inflate
 * row_crediti or bind a view already inflated from it. Those without a component argument call the
 * deprecated overloads with DataBindingUtil's default component.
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

/**
 * Abstract binding for R.layout.row_crediti, one credit package on sale: its description and its
 * price, both as text.
 */
public abstract class RowCreditiBinding extends ViewDataBinding {
  /**
   * Both fields keep the last values given to the setters and are read when the row is bound.
   */
  @Bindable
  protected String mDescription;

  @Bindable
  protected String mPrice;

  /**
   * RowCreditiBindingImpl passes 0, so it observes no fields.
   */
  protected RowCreditiBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setDescription(@Nullable String description);

  @Nullable
  public String getDescription() {
    return mDescription;
  }

  public abstract void setPrice(@Nullable String price);

  @Nullable
  public String getPrice() {
    return mPrice;
  }

  @NonNull
  public static RowCreditiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowCreditiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates row_crediti into root, attaching it only when attachToRoot is true.
    return ViewDataBinding.<RowCreditiBinding>inflateInternal(inflater, R.layout.row_crediti, root, attachToRoot, component);
  }

  @NonNull
  public static RowCreditiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowCreditiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the row comes back on its own.
    return ViewDataBinding.<RowCreditiBinding>inflateInternal(inflater, R.layout.row_crediti, null, false, component);
  }

  public static RowCreditiBinding bind(@NonNull View view) {
    // Binds an already inflated row_crediti view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowCreditiBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from row_crediti, because the returned binding is cast to this type.
    return (RowCreditiBinding)bind(component, view, R.layout.row_crediti);
  }
}
