/*
 * Declares the data binding class for the row_profile_avatar layout. Every static factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout's id. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent(). getUrl reads mUrl, while writing
 * it is left to a subclass's setUrl.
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
 * Abstract binding for R.layout.row_profile_avatar, whose root ImageView shows the image at url.
 */
public abstract class RowProfileAvatarBinding extends ViewDataBinding {
  /**
   * Nothing in this class assigns this field, so getUrl returns null unless a subclass sets it.
   */
  @Bindable
  protected String mUrl;

  protected RowProfileAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setUrl(@Nullable String url);

  @Nullable
  public String getUrl() {
    return mUrl;
  }

  @NonNull
  public static RowProfileAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever was last passed to DataBindingUtil.setDefaultComponent, or
    // null if nothing was.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowProfileAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowProfileAvatarBinding>inflateInternal(inflater, R.layout.row_profile_avatar, root, attachToRoot, component);
  }

  @NonNull
  public static RowProfileAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowProfileAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, LayoutInflater ignores the layout_ attributes of the root, so the caller
    // must give it layout params when adding it.
    return ViewDataBinding.<RowProfileAvatarBinding>inflateInternal(inflater, R.layout.row_profile_avatar, null, false, component);
  }

  public static RowProfileAvatarBinding bind(@NonNull View view) {
    // Like the inflate overloads, this uses the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowProfileAvatarBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from row_profile_avatar, because the returned binding is cast to this
    // type.
    return (RowProfileAvatarBinding)bind(component, view, R.layout.row_profile_avatar);
  }
}
