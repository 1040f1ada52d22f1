/*
 * Declares the binding for a row showing one Impianto. It holds the seven views the row code reads
 * (delete and settings buttons, stripe and four texts) as public final fields. It also holds two
 * bindable values: the Impianto item and a ListaImpiantiFragment.ImpiantoHolder, whose methods
 * RowImpiantoBindingImpl calls when a button or the row is clicked. The static inflate and bind
 * helpers create or attach a binding for R.layout.row_impianto; overloads without a component pass
 * DataBindingUtil.getDefaultComponent() on.
 */
package com.ralnoto.femax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralnoto.femax.R;
import com.ralnoto.femax.model.Impianto;
import com.ralnoto.femax.ui.fragments.ListaImpiantiFragment;
import com.ralnoto.femax.ui.views.LateralStripe;

public abstract class RowImpiantoBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final ImageView btnSettings;

  @NonNull
  public final LateralStripe rowStripe;

  @NonNull
  public final TextView txtFirmware;

  @NonNull
  public final TextView txtModel;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtSerial;

  /**
   * Written by the subclass setter; getItem returns it, or null before any set.
   */
  @Bindable
  protected Impianto mItem;

  /**
   * Supplies the click targets; while it is null the row's buttons have no listeners.
   */
  @Bindable
  protected ListaImpiantiFragment.ImpiantoHolder mHolder;

  /**
   * The subclass passes the views in this order, taken from its mapped binding slots; the fields
   * are final, so each is assigned once here.
   */
  protected RowImpiantoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnDelete, ImageView btnSettings, LateralStripe rowStripe, TextView txtFirmware,
      TextView txtModel, TextView txtName, TextView txtSerial) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDelete = btnDelete;
    this.btnSettings = btnSettings;
    this.rowStripe = rowStripe;
    this.txtFirmware = txtFirmware;
    this.txtModel = txtModel;
    this.txtName = txtName;
    this.txtSerial = txtSerial;
  }

  /**
   * In RowImpiantoBindingImpl this marks the item dirty and requests a rebind of the texts, stripe
   * and settings visibility.
   */
  public abstract void setItem(@Nullable Impianto item);

  @Nullable
  public Impianto getItem() {
    return mItem;
  }

  /**
   * In RowImpiantoBindingImpl this marks the holder dirty, which rewires only the three click
   * listeners.
   */
  public abstract void setHolder(@Nullable ListaImpiantiFragment.ImpiantoHolder holder);

  @Nullable
  public ListaImpiantiFragment.ImpiantoHolder getHolder() {
    return mHolder;
  }

  @NonNull
  public static RowImpiantoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowImpiantoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // root may be null; attachToRoot decides whether the inflated row is added to it.
    return (RowImpiantoBinding)ViewDataBinding.<RowImpiantoBinding>inflateInternal(inflater, R.layout.row_impianto, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static RowImpiantoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowImpiantoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and no attach; the caller places the returned view.
    return (RowImpiantoBinding)ViewDataBinding.<RowImpiantoBinding>inflateInternal(inflater, R.layout.row_impianto, null, false, bindingComponent);
  }

  public static RowImpiantoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowImpiantoBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of R.layout.row_impianto for the cast to this type to hold.
    return (RowImpiantoBinding)bind(bindingComponent, view, R.layout.row_impianto);
  }
}
