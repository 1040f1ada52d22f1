/*
 * Wires the detail screen's toolbar so that tapping the user label or the settings icon calls the
 * fragment, and tints the settings icon. mDirtyFlags has two bits. 0x1 is set by setFragment, and
 * 0x2 is set by invalidateAll, which the constructor calls. executeBindings takes and clears the
 * bits under a lock. Either bit re-attaches both click listeners, but only 0x2 reapplies the tint.
 * Each listener type wraps the fragment and calls one of its methods. Instances are cached and
 * reused, and a null fragment leaves both views without listeners.
 */
package com.ralnoto.femax.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnoto.femax.R;

public class FragmentImpiantoDettaglioBindingImpl extends FragmentImpiantoDettaglioBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_impianto_occupato, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.tabs, 6);
        sViewsWithIds.put(R.id.tab_host, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * FrameLayout from slot 3; it is held only so that its binding tag can be cleared.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView3;
    // variables
    @Nullable
    private OnClickListenerImpl mFragmentOnBtnUtenzaClickAndroidViewViewOnClickListener;
    /**
     * Cached listener for the settings icon; it is a separate class because it calls a different
     * fragment method.
     */
    @Nullable
    private OnClickListenerImpl1 mFragmentOnBtnSettingsClickAndroidViewViewOnClickListener;

    public FragmentImpiantoDettaglioBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots, 0 through 7, which is the highest index in sViewsWithIds plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentImpiantoDettaglioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[4]
            , (android.widget.FrameLayout) bindings[7]
            , (com.ralnoto.femax.ui.views.StatefulTabLayout) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removing the tags from every tag-located view keeps them from being treated as binding
        // roots afterwards.
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.toolbarSettings.setTag(null);
        this.toolbarUtenza.setTag(null);
        setRootTag(root);
        // Seeds bit 0x2 so that the first pass both attaches the listeners and applies the tint.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The assignment drops any pending 0x1 bit, because 0x2 by itself triggers all the
                // work that 0x1 would.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 9 is the fragment variable; any other id is rejected by returning false.
        if (9 == variableId) {
            setFragment((com.ralnoto.femax.ui.fragments.impianto.ImpiantoDettaglioFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.ralnoto.femax.ui.fragments.impianto.ImpiantoDettaglioFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // For example, setFragment(f) sets the flags to 0x1. Then 0x1 & 0x3 is nonzero, so the
            // listeners are rebound, while 0x1 & 0x2 is zero, so the tint is not reapplied.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never mark anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking the flags and zeroing them in one locked step means that updates made during
            // this pass are kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ralnoto.femax.ui.fragments.impianto.ImpiantoDettaglioFragment fragment = mFragment;
        OnClickListenerImpl fragmentOnBtnUtenzaClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 fragmentOnBtnSettingsClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // When the fragment is null, both local listeners stay null, so the
                // setOnClickListener calls below remove any earlier handlers.
                if (fragment != null) {
                    // read fragment::onBtnUtenzaClick
                    fragmentOnBtnUtenzaClickAndroidViewViewOnClickListener = mFragmentOnBtnUtenzaClickAndroidViewViewOnClickListener;
                    if (mFragmentOnBtnUtenzaClickAndroidViewViewOnClickListener == null) {
                        fragmentOnBtnUtenzaClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                        mFragmentOnBtnUtenzaClickAndroidViewViewOnClickListener = fragmentOnBtnUtenzaClickAndroidViewViewOnClickListener;
                    }
                    fragmentOnBtnUtenzaClickAndroidViewViewOnClickListener = fragmentOnBtnUtenzaClickAndroidViewViewOnClickListener.setValue(fragment);

                    // read fragment::onBtnSettingsClick
                    fragmentOnBtnSettingsClickAndroidViewViewOnClickListener = mFragmentOnBtnSettingsClickAndroidViewViewOnClickListener;
                    if (mFragmentOnBtnSettingsClickAndroidViewViewOnClickListener == null) {
                        fragmentOnBtnSettingsClickAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                        mFragmentOnBtnSettingsClickAndroidViewViewOnClickListener = fragmentOnBtnSettingsClickAndroidViewViewOnClickListener;
                    }
                    fragmentOnBtnSettingsClickAndroidViewViewOnClickListener = fragmentOnBtnSettingsClickAndroidViewViewOnClickListener.setValue(fragment);
                }

            if ((dirtyFlags & 0x3L) != 0) {
                // Both views get their listeners together, so a fragment change rewires them as a
                // pair.
                this.toolbarSettings.setOnClickListener(fragmentOnBtnSettingsClickAndroidViewViewOnClickListener);
                this.toolbarUtenza.setOnClickListener(fragmentOnBtnUtenzaClickAndroidViewViewOnClickListener);
            }
        }
        // The tint uses a fixed color resource that does not depend on the fragment, so it runs
        // only on full invalidation.
        if ((dirtyFlags & 0x2L) != 0) {
            // Resolves R.color.black from the view's resources and passes it to the project's tint
            // adapter.
            com.ralnoto.femax.ui.fragments.util.DatabindingAdaptersKt.bindTintColor(this.toolbarSettings, getColorFromResource(toolbarSettings, R.color.black));
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.ralnoto.femax.ui.fragments.impianto.ImpiantoDettaglioFragment value;
        public OnClickListenerImpl setValue(com.ralnoto.femax.ui.fragments.impianto.ImpiantoDettaglioFragment value) {
            this.value = value;
            // A null fragment yields a null listener, which means the view is not clickable
            // through this binding.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls the user-label handler of the fragment stored by the most recent pass.
            this.value.onBtnUtenzaClick(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.ralnoto.femax.ui.fragments.impianto.ImpiantoDettaglioFragment value;
        public OnClickListenerImpl1 setValue(com.ralnoto.femax.ui.fragments.impianto.ImpiantoDettaglioFragment value) {
            this.value = value;
            // Same contract as OnClickListenerImpl.setValue: it returns null when the fragment is
            // null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls the settings handler of the stored fragment, passing the clicked view.
            this.value.onBtnSettingsClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): null
    flag mapping end*/
}
