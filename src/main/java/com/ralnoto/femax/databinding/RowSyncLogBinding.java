/*
 * Declares the binding for the row_sync_log layout, holding a nullable LogsFragment.SyncLogHolder
 * in mHolder that the concrete subclass applies through setHolder. The inflate overloads without a
 * component supply DataBindingUtil's default component and call inflateInternal with
 * R.layout.row_sync_log. bind wraps a view that is already inflated.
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
import com.ralnoto.femax.ui.fragments.impianto.dettaglio.LogsFragment;

public abstract class RowSyncLogBinding extends ViewDataBinding {
  @Bindable
  protected LogsFragment.SyncLogHolder mHolder;

  protected RowSyncLogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The implementation turns the holder into the row's click listener on the next rebind.
   */
  public abstract void setHolder(@Nullable LogsFragment.SyncLogHolder holder);

  @Nullable
  public LogsFragment.SyncLogHolder getHolder() {
    return mHolder;
  }

  @NonNull
  public static RowSyncLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the deprecated overload with the default component; root and attachToRoot are
    // passed through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowSyncLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowSyncLogBinding>inflateInternal(inflater, R.layout.row_sync_log, root, attachToRoot, component);
  }

  @NonNull
  public static RowSyncLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowSyncLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false yields a root that is not attached to any ViewGroup.
    return ViewDataBinding.<RowSyncLogBinding>inflateInternal(inflater, R.layout.row_sync_log, null, false, component);
  }

  public static RowSyncLogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowSyncLogBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind result is cast to this type.
    return (RowSyncLogBinding)bind(component, view, R.layout.row_sync_log);
  }
}
