/*
 * Connects the anti-jamming layout to its fragment so that the save button's clicks reach the
 * fragment. The constructor resolves every view into a slot array, sets up the root, and marks
 * everything dirty. setFragment and invalidateAll then set bits in mDirtyFlags and request a
 * rebind. executeBindings reads and clears those bits under a lock. When either bit is set, it
 * attaches a click listener that forwards to the current fragment, or detaches the listener when
 * the fragment is null. One listener object is kept and reused across passes.
 */
package com.ralnoto.femax.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnoto.femax.R;

public class FragmentAntijammingBindingImpl extends FragmentAntijammingBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 (the root) and slot 1 (the save
     * button) have no entry here; they are found through their binding tags instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.til_phonenumber, 3);
        sViewsWithIds.put(R.id.txt_phonenumber, 4);
        sViewsWithIds.put(R.id.radiogroup_minuti, 5);
        sViewsWithIds.put(R.id.btn_minuti_20, 6);
        sViewsWithIds.put(R.id.btn_minuti_25, 7);
        sViewsWithIds.put(R.id.btn_minuti_30, 8);
        sViewsWithIds.put(R.id.btn_minuti_40, 9);
        sViewsWithIds.put(R.id.btn_minuti_50, 10);
        sViewsWithIds.put(R.id.btn_minuti_60, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private OnClickListenerImpl mFragmentOnBtnAntijammingSaveClickAndroidViewViewOnClickListener;

    public FragmentAntijammingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 12 is the slot count, 0 through 11, matching the highest index used in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentAntijammingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.CheckedTextView) bindings[6]
            , (android.widget.CheckedTextView) bindings[7]
            , (android.widget.CheckedTextView) bindings[8]
            , (android.widget.CheckedTextView) bindings[9]
            , (android.widget.CheckedTextView) bindings[10]
            , (android.widget.CheckedTextView) bindings[11]
            , (com.ralnoto.femax.ui.views.RadioGroupFlexboxLayout) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            );
        // Clears the binding tags that were used to find these views, so that they are not
        // mistaken for unbound tagged views later.
        this.btnAntijammingSave.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the full-invalidation bit so that the first executeBindings pass wires the
        // listener. This also replaces the all-ones initial value of mDirtyFlags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because bit 0x2 alone already passes every check in
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed. The flags are cleared only at the start of
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 9 is the only one this layout accepts. Any other id leaves the binding
        // unchanged and returns false.
        if (9 == variableId) {
            setFragment((com.ralnoto.femax.ui.fragments.impianto.AntijammingFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.ralnoto.femax.ui.fragments.impianto.AntijammingFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Bit 0x1 marks the fragment as changed. For example, setFragment(f) leaves the flags
            // at 0x1, and 0x1 & 0x3 is nonzero, so the next pass rewires the button.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count passed up is 0), so no field
        // change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the flags and resets them inside the same lock. A setFragment call that lands
            // during this pass sets a fresh bit and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ralnoto.femax.ui.fragments.impianto.AntijammingFragment fragment = mFragment;
        OnClickListenerImpl fragmentOnBtnAntijammingSaveClickAndroidViewViewOnClickListener = null;

        // Mask 0x3 covers both the fragment-changed bit and the full-invalidation bit.
        if ((dirtyFlags & 0x3L) != 0) {

                if (fragment != null) {
                    // read fragment::onBtnAntijammingSaveClick
                    fragmentOnBtnAntijammingSaveClickAndroidViewViewOnClickListener = mFragmentOnBtnAntijammingSaveClickAndroidViewViewOnClickListener;
                    if (mFragmentOnBtnAntijammingSaveClickAndroidViewViewOnClickListener == null) {
                        fragmentOnBtnAntijammingSaveClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                        mFragmentOnBtnAntijammingSaveClickAndroidViewViewOnClickListener = fragmentOnBtnAntijammingSaveClickAndroidViewViewOnClickListener;
                    }
                    // setValue returns null when given null, although this branch only runs with a
                    // non-null fragment. When the fragment is null, the local variable stays null
                    // and the button's listener is removed.
                    fragmentOnBtnAntijammingSaveClickAndroidViewViewOnClickListener = fragmentOnBtnAntijammingSaveClickAndroidViewViewOnClickListener.setValue(fragment);
                }

            if ((dirtyFlags & 0x3L) != 0) {
                this.btnAntijammingSave.setOnClickListener(fragmentOnBtnAntijammingSaveClickAndroidViewViewOnClickListener);
            }
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.ralnoto.femax.ui.fragments.impianto.AntijammingFragment value;
        /**
         * Returns this for a non-null fragment and null otherwise. The caller uses the result
         * directly as the listener to install.
         */
        public OnClickListenerImpl setValue(com.ralnoto.femax.ui.fragments.impianto.AntijammingFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click and the clicked view to the fragment that the last binding pass
            // stored.
            this.value.onBtnAntijammingSaveClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): null
    flag mapping end*/
}
