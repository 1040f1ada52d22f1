/*
 * Base binding for a log row. It holds the bindable LogEntry, leaves setItem to the subclass, and
 * provides inflate and bind factories for row_log. The subclass reads the entry's tipo, message,
 * date and time when it binds, and this class exposes no views.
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
import com.ralnoto.femax.model.LogEntry;

/**
 * Abstract binding for R.layout.row_log, one LogEntry: its type as a coloured badge, the message,
 * the date and the time.
 */
public abstract class RowLogBinding extends ViewDataBinding {
  /**
   * Null until setItem runs; with null, the subclass leaves every text null and passes colour 0 to
   * the tint.
   */
  @Bindable
  protected LogEntry mItem;

  /**
   * The local field count is passed straight through; the subclass passes 0 because it observes no
   * fields.
   */
  protected RowLogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable LogEntry item);

  @Nullable
  public LogEntry getItem() {
    return mItem;
  }

  @NonNull
  public static RowLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowLogBinding>inflateInternal(inflater, R.layout.row_log, root, attachToRoot, component);
  }

  @NonNull
  public static RowLogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached from any parent using the default component, for callers that add the row
    // themselves.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowLogBinding>inflateInternal(inflater, R.layout.row_log, null, false, component);
  }

  public static RowLogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowLogBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from row_log, because the returned binding is cast to this type.
    return (RowLogBinding)bind(component, view, R.layout.row_log);
  }
}
