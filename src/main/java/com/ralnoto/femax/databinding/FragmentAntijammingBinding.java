/*
 * Gives typed access to the views of the fragment_antijamming layout and holds the fragment object
 * that the layout's bindings read. The static inflate and bind methods build an instance, either
 * by inflating the layout or by wrapping a view tree that already exists. The view fields are
 * final and are filled once in the constructor. A concrete subclass implements setFragment, which
 * stores the fragment and schedules a rebind.
 */
package com.ralnoto.femax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralnoto.femax.R;
import com.ralnoto.femax.ui.fragments.impianto.AntijammingFragment;
import com.ralnoto.femax.ui.views.RadioGroupFlexboxLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FragmentAntijammingBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAntijammingSave;

  @NonNull
  public final CheckedTextView btnMinuti20;

  @NonNull
  public final CheckedTextView btnMinuti25;

  @NonNull
  public final CheckedTextView btnMinuti30;

  @NonNull
  public final CheckedTextView btnMinuti40;

  @NonNull
  public final CheckedTextView btnMinuti50;

  @NonNull
  public final CheckedTextView btnMinuti60;

  @NonNull
  public final RadioGroupFlexboxLayout radiogroupMinuti;

  @NonNull
  public final TextInputLayout tilPhonenumber;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextInputEditText txtPhonenumber;

  /**
   * Fragment that the layout's bindings read from. It is null until setFragment is called, and
   * getFragment returns this field as it stands.
   */
  @Bindable
  protected AntijammingFragment mFragment;

  /**
   * The subclass passes each view, already resolved from the inflated tree, in the order the
   * parameters are declared. The int is the count of observable fields that the subclass tracks.
   */
  protected FragmentAntijammingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAntijammingSave, CheckedTextView btnMinuti20, CheckedTextView btnMinuti25,
      CheckedTextView btnMinuti30, CheckedTextView btnMinuti40, CheckedTextView btnMinuti50,
      CheckedTextView btnMinuti60, RadioGroupFlexboxLayout radiogroupMinuti,
      TextInputLayout tilPhonenumber, Toolbar toolbar, TextInputEditText txtPhonenumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAntijammingSave = btnAntijammingSave;
    this.btnMinuti20 = btnMinuti20;
    this.btnMinuti25 = btnMinuti25;
    this.btnMinuti30 = btnMinuti30;
    this.btnMinuti40 = btnMinuti40;
    this.btnMinuti50 = btnMinuti50;
    this.btnMinuti60 = btnMinuti60;
    this.radiogroupMinuti = radiogroupMinuti;
    this.tilPhonenumber = tilPhonenumber;
    this.toolbar = toolbar;
    this.txtPhonenumber = txtPhonenumber;
  }

  /**
   * Implementations store the value in mFragment and schedule a rebind. Null is allowed.
   */
  public abstract void setFragment(@Nullable AntijammingFragment fragment);

  @Nullable
  public AntijammingFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static FragmentAntijammingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component. When attachToRoot is true, the inflated
    // tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAntijammingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_antijamming and returns the binding for its root view.
    return ViewDataBinding.<FragmentAntijammingBinding>inflateInternal(inflater, R.layout.fragment_antijamming, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAntijammingBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers without a parent: the layout is inflated with no root and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAntijammingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root with attach set to false means that no parent layout params are applied
    // to the root view.
    return ViewDataBinding.<FragmentAntijammingBinding>inflateInternal(inflater, R.layout.fragment_antijamming, null, false, component);
  }

  @NonNull
  public static FragmentAntijammingBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAntijammingBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind call returns a ViewDataBinding, so it is cast to this layout's type.
    return (FragmentAntijammingBinding)bind(component, view, R.layout.fragment_antijamming);
  }
}
