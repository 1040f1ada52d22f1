/*
 * Declares the binding for row_conto_sectionheader with one bindable text string, its abstract
 * setter and its getter. The static factories inflate that layout or bind a view inflated from it.
 * The overloads without a component fill in DataBindingUtil's default component and call the
 * deprecated ones.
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
 * Abstract binding for R.layout.row_conto_sectionheader, a section title of the conto list.
 */
public abstract class RowContoSectionheaderBinding extends ViewDataBinding {
  /**
   * Holds the last value passed to setText and is read by the subclass when it binds.
   */
  @Bindable
  protected String mText;

  /**
   * RowContoSectionheaderBindingImpl passes 0 observed fields.
   */
  protected RowContoSectionheaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setText(@Nullable String text);

  @Nullable
  public String getText() {
    return mText;
  }

  @NonNull
  public static RowContoSectionheaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowContoSectionheaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates the header into root, attaching it only when attachToRoot is true.
    return ViewDataBinding.<RowContoSectionheaderBinding>inflateInternal(inflater, R.layout.row_conto_sectionheader, root, attachToRoot, component);
  }

  @NonNull
  public static RowContoSectionheaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowContoSectionheaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the header view is returned on its own.
    return ViewDataBinding.<RowContoSectionheaderBinding>inflateInternal(inflater, R.layout.row_conto_sectionheader, null, false, component);
  }

  public static RowContoSectionheaderBinding bind(@NonNull View view) {
    // Binds a view already inflated from the header layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowContoSectionheaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from row_conto_sectionheader, because the returned binding is cast to
    // this type.
    return (RowContoSectionheaderBinding)bind(component, view, R.layout.row_conto_sectionheader);
  }
}
