/*
 * Base class for the binding of fragment_profilo_avatar, exposing the toolbar and the list as
 * public fields and offering static ways to inflate or bind the layout. Each inflate and bind
 * overload without a component passes DataBindingUtil's default component on to its deprecated
 * twin, which does the work. The concrete subclass supplies the views through the constructor.
 */
package com.ralnoto.femax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.femax.R;

/**
 * Holds the views of R.layout.fragment_profilo_avatar. There is no bindable variable; the list of
 * avatars is filled by the fragment.
 */
public abstract class FragmentProfiloAvatarBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final Toolbar toolbar;

  /**
   * _localFieldCount is the number of observed fields and goes straight to ViewDataBinding; the
   * two views are stored as given.
   */
  protected FragmentProfiloAvatarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerview, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerview = recyclerview;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentProfiloAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfiloAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding built for its root, cast to this
    // type.
    return ViewDataBinding.<FragmentProfiloAvatarBinding>inflateInternal(inflater, R.layout.fragment_profilo_avatar, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProfiloAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfiloAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<FragmentProfiloAvatarBinding>inflateInternal(inflater, R.layout.fragment_profilo_avatar, null, false, component);
  }

  @NonNull
  public static FragmentProfiloAvatarBinding bind(@NonNull View view) {
    // Uses the default component, so it behaves like the deprecated overload below called with
    // that component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfiloAvatarBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_profilo_avatar layout.
    return (FragmentProfiloAvatarBinding)bind(component, view, R.layout.fragment_profilo_avatar);
  }
}
