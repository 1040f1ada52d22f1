/*
 * Base binding for a notification row. It stores the bindable Notifica, leaves setItem to the
 * subclass, and provides inflate and bind factories for row_notification, all routed through
 * ViewDataBinding. The row's views are private to the subclass, so setItem is the only way to
 * change what is shown.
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
import com.ralnoto.femax.model.Notifica;

/**
 * Abstract binding for R.layout.row_notification, one Notifica: its push type as a coloured badge,
 * date, time, product name and description.
 */
public abstract class RowNotificationBinding extends ViewDataBinding {
  /**
   * Null until setItem runs; with null, the subclass shows empty texts and passes colour 0 to the
   * badge tint.
   */
  @Bindable
  protected Notifica mItem;

  protected RowNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable Notifica item);

  @Nullable
  public Notifica getItem() {
    return mItem;
  }

  @NonNull
  public static RowNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params, and the view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowNotificationBinding>inflateInternal(inflater, R.layout.row_notification, root, attachToRoot, component);
  }

  @NonNull
  public static RowNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent at all, so the root's layout params are dropped.
    return ViewDataBinding.<RowNotificationBinding>inflateInternal(inflater, R.layout.row_notification, null, false, component);
  }

  public static RowNotificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowNotificationBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from row_notification, because the returned binding is cast to this type.
    return (RowNotificationBinding)bind(component, view, R.layout.row_notification);
  }
}
