/*
 * Gives typed access to the views of the fragment_impianto_dettaglio layout, including its
 * toolbar, tabs, and tab host, and holds the fragment that the bindings read. The static inflate
 * and bind methods create an instance from a fresh inflation or from an existing view tree. A
 * subclass fills the final view fields once and implements setFragment so that it schedules a
 * rebind.
 */
package com.ralnoto.femax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralnoto.femax.R;
import com.ralnoto.femax.ui.fragments.impianto.ImpiantoDettaglioFragment;
import com.ralnoto.femax.ui.views.StatefulTabLayout;

public abstract class FragmentImpiantoDettaglioBinding extends ViewDataBinding {
  @NonNull
  public final View layoutImpiantoOccupato;

  @NonNull
  public final FrameLayout tabHost;

  @NonNull
  public final StatefulTabLayout tabs;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarSettings;

  @NonNull
  public final TextView toolbarUtenza;

  /**
   * Fragment that the click bindings read. It starts as null and is returned as-is by getFragment.
   */
  @Bindable
  protected ImpiantoDettaglioFragment mFragment;

  /**
   * The views arrive already resolved and cast by the subclass. The int is the number of
   * observable fields that the subclass watches.
   */
  protected FragmentImpiantoDettaglioBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View layoutImpiantoOccupato, FrameLayout tabHost,
      StatefulTabLayout tabs, Toolbar toolbar, ImageView toolbarSettings, TextView toolbarUtenza) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutImpiantoOccupato = layoutImpiantoOccupato;
    this.tabHost = tabHost;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.toolbarSettings = toolbarSettings;
    this.toolbarUtenza = toolbarUtenza;
  }

  /**
   * Implementations store the fragment, which may be null, and request a new binding pass.
   */
  public abstract void setFragment(@Nullable ImpiantoDettaglioFragment fragment);

  @Nullable
  public ImpiantoDettaglioFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static FragmentImpiantoDettaglioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component. attachToRoot decides whether root becomes the
    // parent of the inflated tree.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentImpiantoDettaglioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_impianto_dettaglio and returns the binding for it.
    return ViewDataBinding.<FragmentImpiantoDettaglioBinding>inflateInternal(inflater, R.layout.fragment_impianto_dettaglio, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentImpiantoDettaglioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentImpiantoDettaglioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view gets no layout params from a container and stays
    // detached.
    return ViewDataBinding.<FragmentImpiantoDettaglioBinding>inflateInternal(inflater, R.layout.fragment_impianto_dettaglio, null, false, component);
  }

  @NonNull
  public static FragmentImpiantoDettaglioBinding bind(@NonNull View view) {
    // For a view tree that was already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentImpiantoDettaglioBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind call is typed as ViewDataBinding, so the result is cast to this layout's
    // binding.
    return (FragmentImpiantoDettaglioBinding)bind(component, view, R.layout.fragment_impianto_dettaglio);
  }
}
