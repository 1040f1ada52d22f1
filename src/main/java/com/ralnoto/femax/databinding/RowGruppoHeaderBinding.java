/*
 * Declares the binding for the header row: the txtStatus view and two bindable values, a UserGroup
 * and an Impianto, whose setters a subclass supplies. The static inflate and bind helpers create a
 * binding for R.layout.row_gruppo_header or attach one to an existing view. Each overload without
 * a component passes DataBindingUtil.getDefaultComponent() on to the overload that takes one.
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
import com.ralnoto.femax.model.Impianto;
import com.ralnoto.femax.model.UserGroup;

public abstract class RowGruppoHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView txtStatus;

  /**
   * Protected so the subclass setter can write it; the getter returns the last value set, or null
   * before any set.
   */
  @Bindable
  protected UserGroup mUserGroup;

  @Bindable
  protected Impianto mImpianto;

  protected RowGruppoHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView txtStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtStatus = txtStatus;
  }

  /**
   * In RowGruppoHeaderBindingImpl this setter also raises its dirty bit and schedules a rebind.
   */
  public abstract void setUserGroup(@Nullable UserGroup userGroup);

  @Nullable
  public UserGroup getUserGroup() {
    return mUserGroup;
  }

  public abstract void setImpianto(@Nullable Impianto impianto);

  @Nullable
  public Impianto getImpianto() {
    return mImpianto;
  }

  @NonNull
  public static RowGruppoHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowGruppoHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // root may be null; attachToRoot decides whether the inflated view is added to root.
    return (RowGruppoHeaderBinding)ViewDataBinding.<RowGruppoHeaderBinding>inflateInternal(inflater, R.layout.row_gruppo_header, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static RowGruppoHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowGruppoHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and no attach, so the caller must place the returned root view
    // itself.
    return (RowGruppoHeaderBinding)ViewDataBinding.<RowGruppoHeaderBinding>inflateInternal(inflater, R.layout.row_gruppo_header, null, false, bindingComponent);
  }

  public static RowGruppoHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowGruppoHeaderBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must hold the root of R.layout.row_gruppo_header for the cast to this type to
    // succeed.
    return (RowGruppoHeaderBinding)bind(bindingComponent, view, R.layout.row_gruppo_header);
  }
}
