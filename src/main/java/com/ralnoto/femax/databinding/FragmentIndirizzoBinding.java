/*
 * Gives typed access to the views of the fragment_indirizzo layout: a save button, a toolbar, and
 * nine text inputs for name, address, and contact fields. Unlike the other bindings, it declares
 * no bindable variables and no setters, so it only exposes views. Callers read and write the
 * fields directly. The static inflate and bind methods create an instance from a new inflation or
 * from an existing tree.
 */
package com.ralnoto.femax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralnoto.femax.R;
import com.google.android.material.textfield.TextInputEditText;

public abstract class FragmentIndirizzoBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSave;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextInputEditText txtCap;

  @NonNull
  public final TextInputEditText txtCitta;

  @NonNull
  public final TextInputEditText txtCodiceDestinatario;

  @NonNull
  public final TextInputEditText txtCodiceFiscale;

  @NonNull
  public final TextInputEditText txtEmail;

  @NonNull
  public final TextInputEditText txtFirstName;

  @NonNull
  public final TextInputEditText txtIndirizzo;

  @NonNull
  public final TextInputEditText txtLastName;

  @NonNull
  public final TextInputEditText txtPhone;

  /**
   * A subclass supplies the eleven views already resolved from the layout. The int is its count of
   * watched observable fields. Each view is stored once in a final field.
   */
  protected FragmentIndirizzoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSave, Toolbar toolbar, TextInputEditText txtCap, TextInputEditText txtCitta,
      TextInputEditText txtCodiceDestinatario, TextInputEditText txtCodiceFiscale,
      TextInputEditText txtEmail, TextInputEditText txtFirstName, TextInputEditText txtIndirizzo,
      TextInputEditText txtLastName, TextInputEditText txtPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.toolbar = toolbar;
    this.txtCap = txtCap;
    this.txtCitta = txtCitta;
    this.txtCodiceDestinatario = txtCodiceDestinatario;
    this.txtCodiceFiscale = txtCodiceFiscale;
    this.txtEmail = txtEmail;
    this.txtFirstName = txtFirstName;
    this.txtIndirizzo = txtIndirizzo;
    this.txtLastName = txtLastName;
    this.txtPhone = txtPhone;
  }

  @NonNull
  public static FragmentIndirizzoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. When attachToRoot is true, the new tree is added under
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentIndirizzoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_indirizzo and returns the binding for its root.
    return ViewDataBinding.<FragmentIndirizzoBinding>inflateInternal(inflater, R.layout.fragment_indirizzo, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentIndirizzoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is detached and gets no container layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentIndirizzoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null root and false attach flag mirror the parentless inflate above.
    return ViewDataBinding.<FragmentIndirizzoBinding>inflateInternal(inflater, R.layout.fragment_indirizzo, null, false, component);
  }

  @NonNull
  public static FragmentIndirizzoBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentIndirizzoBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind call returns ViewDataBinding, which is cast to this layout's binding type.
    return (FragmentIndirizzoBinding)bind(component, view, R.layout.fragment_indirizzo);
  }
}
