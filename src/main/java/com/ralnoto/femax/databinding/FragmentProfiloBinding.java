/*
 * Base class for the fragment_profilo binding: it exposes seven views as public fields and keeps
 * the profile and fragment variables, which a subclass sets through the abstract setters. The
 * getters only read the protected fields, so they return whatever the subclass last stored. The
 * static inflate and bind methods work as in the other bindings, each short form passing
 * DataBindingUtil's default component to its deprecated twin.
 */
package com.ralnoto.femax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralnoto.femax.R;
import com.ralnoto.femax.repositories.Profile;
import com.ralnoto.femax.ui.fragments.ProfiloFragment;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds the views of R.layout.fragment_profilo. The profile fills the form, and the fragment
 * receives the avatar and save clicks.
 */
public abstract class FragmentProfiloBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSave;

  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final TextInputLayout tilFirstName;

  @NonNull
  public final TextInputLayout tilLastName;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextInputEditText txtFirstName;

  @NonNull
  public final TextInputEditText txtLastName;

  /**
   * Backs getProfile and is written by the subclass; its variable id is BR.profile, 15.
   */
  @Bindable
  protected Profile mProfile;

  /**
   * Backs getFragment and is written by the subclass; its variable id is BR.fragment, 9.
   */
  @Bindable
  protected ProfiloFragment mFragment;

  /**
   * Argument order must match the subclass call, which casts each view out of the bindings array
   * by its slot.
   */
  protected FragmentProfiloBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSave, ImageView imgAvatar, TextInputLayout tilFirstName,
      TextInputLayout tilLastName, Toolbar toolbar, TextInputEditText txtFirstName,
      TextInputEditText txtLastName) {
    // ViewDataBinding is set up with the root and field count before the seven views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.imgAvatar = imgAvatar;
    this.tilFirstName = tilFirstName;
    this.tilLastName = tilLastName;
    this.toolbar = toolbar;
    this.txtFirstName = txtFirstName;
    this.txtLastName = txtLastName;
  }

  /**
   * Accepts null, per the annotation; getProfile returns the field as it stands, with no copy.
   */
  public abstract void setProfile(@Nullable Profile profile);

  @Nullable
  public Profile getProfile() {
    return mProfile;
  }

  /**
   * Same pattern as setProfile, backed by mFragment; null is accepted.
   */
  public abstract void setFragment(@Nullable ProfiloFragment fragment);

  @Nullable
  public ProfiloFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static FragmentProfiloBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component on, so it behaves like the deprecated overload below called
    // with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfiloBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_profilo and returns its binding; root and attachToRoot are passed through
    // to inflateInternal.
    return ViewDataBinding.<FragmentProfiloBinding>inflateInternal(inflater, R.layout.fragment_profilo, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProfiloBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfiloBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the returned root view.
    return ViewDataBinding.<FragmentProfiloBinding>inflateInternal(inflater, R.layout.fragment_profilo, null, false, component);
  }

  @NonNull
  public static FragmentProfiloBinding bind(@NonNull View view) {
    // Binds a view already inflated from fragment_profilo, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfiloBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_profilo layout.
    return (FragmentProfiloBinding)bind(component, view, R.layout.fragment_profilo);
  }
}
