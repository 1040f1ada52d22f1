/*
 * Declares the binding for the row_zona layout. It exposes the toggle, stripe, name and status
 * views as public final fields and holds a nullable Zona in mItem, which the concrete subclass
 * applies through setItem. The inflate overloads without a component supply DataBindingUtil's
 * default component and call inflateInternal with R.layout.row_zona. bind wraps a view that is
 * already inflated.
 */
package com.ralnoto.femax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralnoto.femax.R;
import com.ralnoto.femax.model.Zona;
import com.ralnoto.femax.ui.views.LateralStripe;

public abstract class RowZonaBinding extends ViewDataBinding {
  /**
   * The four view fields are assigned once, in the constructor, from views the subclass located in
   * the layout.
   */
  @NonNull
  public final TextView btnToggle;

  @NonNull
  public final LateralStripe rowStripe;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtStatus;

  @Bindable
  protected Zona mItem;

  /**
   * The views arrive in a fixed parameter order that the subclass must match when it passes its
   * mapped slots.
   */
  protected RowZonaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnToggle, LateralStripe rowStripe, TextView txtName, TextView txtStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnToggle = btnToggle;
    this.rowStripe = rowStripe;
    this.txtName = txtName;
    this.txtStatus = txtStatus;
  }

  /**
   * The implementation records the zone as dirty and redraws every bound view on the next rebind.
   */
  public abstract void setItem(@Nullable Zona item);

  @Nullable
  public Zona getItem() {
    return mItem;
  }

  @NonNull
  public static RowZonaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowZonaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowZonaBinding>inflateInternal(inflater, R.layout.row_zona, root, attachToRoot, component);
  }

  @NonNull
  public static RowZonaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowZonaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a root that is not attached to any ViewGroup.
    return ViewDataBinding.<RowZonaBinding>inflateInternal(inflater, R.layout.row_zona, null, false, component);
  }

  public static RowZonaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowZonaBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind result is cast to this type.
    return (RowZonaBinding)bind(component, view, R.layout.row_zona);
  }
}
