/*
 * Base binding for a group row. A concrete subclass supplies the four views and implements
 * setItem, while this class holds the views, the bindable item and the static factories. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with the row_gruppo layout, and both
 * bind overloads end in ViewDataBinding.bind. Callers therefore get a binding either by inflating
 * the layout fresh or by wrapping a view already inflated from it. getItem only reads the field
 * that the subclass's setItem writes.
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
import com.ralnoto.femax.model.Gruppo;
import com.ralnoto.femax.ui.views.LateralStripe;

/**
 * Abstract binding for R.layout.row_gruppo. It exposes btnToggle, rowStripe, txtName and txtStatus
 * as public fields, and its Gruppo item drives what they show.
 */
public abstract class RowGruppoBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnToggle;

  @NonNull
  public final LateralStripe rowStripe;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtStatus;

  /**
   * Only the subclass's setItem sets this field. getItem returns it exactly as last set, or null
   * before any call.
   */
  @Bindable
  protected Gruppo mItem;

  /**
   * The subclass passes these views in after picking them out of its mapped bindings array.
   */
  protected RowGruppoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnToggle, LateralStripe rowStripe, TextView txtName, TextView txtStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    // These fields are final and assigned only here, so the same views stay bound for the
    // binding's whole life.
    this.btnToggle = btnToggle;
    this.rowStripe = rowStripe;
    this.txtName = txtName;
    this.txtStatus = txtStatus;
  }

  public abstract void setItem(@Nullable Gruppo item);

  @Nullable
  public Gruppo getItem() {
    return mItem;
  }

  @NonNull
  public static RowGruppoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which is null when the app never set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowGruppoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowGruppoBinding>inflateInternal(inflater, R.layout.row_gruppo, root, attachToRoot, component);
  }

  @NonNull
  public static RowGruppoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the row is inflated detached and its root layout params are not applied
    // until it is added to a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowGruppoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowGruppoBinding>inflateInternal(inflater, R.layout.row_gruppo, null, false, component);
  }

  public static RowGruppoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowGruppoBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from row_gruppo, because the returned binding is cast to this type.
    return (RowGruppoBinding)bind(component, view, R.layout.row_gruppo);
  }
}
