/*
 * Declares the row_carico binding: one bindable Carico model, a getter for it, and static
 * factories that inflate the layout or bind an existing view. The factories without a component
 * argument pass DataBindingUtil's default component to the deprecated overloads, which do the
 * actual work.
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
import com.ralnoto.femax.model.Carico;

/**
 * Abstract binding for R.layout.row_carico, a Carico model: its name, its state and a progress bar
 * while a command waits for its answer.
 */
public abstract class RowCaricoBinding extends ViewDataBinding {
  /**
   * In this code only setModel writes this field, and the subclass reads it in executeBindings.
   */
  @Bindable
  protected Carico mModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; RowCaricoBindingImpl
   * passes 0.
   */
  protected RowCaricoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setModel(@Nullable Carico model);

  @Nullable
  public Carico getModel() {
    return mModel;
  }

  @NonNull
  public static RowCaricoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowCaricoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates row_carico into root, attaching it only when attachToRoot is true, and returns the
    // binding made for it.
    return ViewDataBinding.<RowCaricoBinding>inflateInternal(inflater, R.layout.row_carico, root, attachToRoot, component);
  }

  @NonNull
  public static RowCaricoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowCaricoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the new row detached, for the caller to add.
    return ViewDataBinding.<RowCaricoBinding>inflateInternal(inflater, R.layout.row_carico, null, false, component);
  }

  public static RowCaricoBinding bind(@NonNull View view) {
    // Binds a view already inflated from row_carico, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowCaricoBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from row_carico, because the returned binding is cast to this type.
    return (RowCaricoBinding)bind(component, view, R.layout.row_carico);
  }
}
