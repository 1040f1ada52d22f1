/*
 * Declares the row_conto binding with three bindable strings, each with an abstract setter
 * implemented by RowContoBindingImpl and a plain getter. Static factories either inflate row_conto
 * or bind a view already inflated from it. The factories without a component argument delegate to
 * the deprecated overloads with DataBindingUtil's default component.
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
 * Abstract binding for R.layout.row_conto, one utenza cell of the conto grid: the impianto name,
 * the utenza label and its credits, all as text.
 */
public abstract class RowContoBinding extends ViewDataBinding {
  /**
   * These three fields hold the last values given to the setters and are read by executeBindings
   * in the subclass.
   */
  @Bindable
  protected String mName;

  @Bindable
  protected String mUtenza;

  @Bindable
  protected String mCredits;

  /**
   * Subclasses pass their count of observed fields; RowContoBindingImpl passes 0.
   */
  protected RowContoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * RowContoBindingImpl's version stores the value, marks it dirty and asks for a rebind; the
   * getter only returns the stored field.
   */
  public abstract void setName(@Nullable String name);

  @Nullable
  public String getName() {
    return mName;
  }

  public abstract void setUtenza(@Nullable String utenza);

  @Nullable
  public String getUtenza() {
    return mUtenza;
  }

  public abstract void setCredits(@Nullable String credits);

  @Nullable
  public String getCredits() {
    return mCredits;
  }

  @NonNull
  public static RowContoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowContoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates row_conto under root, attaching it only if attachToRoot is true.
    return ViewDataBinding.<RowContoBinding>inflateInternal(inflater, R.layout.row_conto, root, attachToRoot, component);
  }

  @NonNull
  public static RowContoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowContoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the cell comes back detached.
    return ViewDataBinding.<RowContoBinding>inflateInternal(inflater, R.layout.row_conto, null, false, component);
  }

  public static RowContoBinding bind(@NonNull View view) {
    // Binds an already inflated row_conto view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowContoBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from row_conto, because the returned binding is cast to this type.
    return (RowContoBinding)bind(component, view, R.layout.row_conto);
  }
}
