/*
 * Keeps a profile screen's views in step with two variables, a profile and the fragment that owns
 * the screen. Each setter stores its value, sets its dirty bit under the object's lock and asks
 * for a rebind. executeBindings later takes and clears the bits in one step and writes only the
 * views those bits touch. Profile fields go to the avatar, the e-mail line and the two name
 * fields, while the fragment is wrapped in two reusable click listeners for the avatar and the
 * save button. The constructor invalidates everything so that the first pass fills every view.
 */
package com.ralnoto.femax.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnoto.femax.R;

/**
 * Fills the name fields, the e-mail line and the avatar from the profile, and sends the avatar
 * and save clicks to the fragment. Dirty bits: 0x1 profile, 0x2 fragment, 0x4 rebind everything.
 */
public class FragmentProfiloBindingImpl extends FragmentProfiloBinding {

    /**
     * No other layout is included, so mapBindings gets null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 0-5 are found by tag and slots 6-8 by id, which gives the 9 passed to
        // mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.til_first_name, 7);
        sViewsWithIds.put(R.id.til_last_name, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The root and the e-mail line are held here because the base constructor takes only the seven
     * other views, slots 1 and 3 to 8.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    // variables
    @Nullable
    private OnClickListenerImpl mFragmentOnAvatarImageClickAndroidViewViewOnClickListener;
    /**
     * Like the avatar listener above, this one is made on the first pass that sees a fragment and
     * then reused, each later pass only repointing it with setValue.
     */
    @Nullable
    private OnClickListenerImpl1 mFragmentOnBtnSaveClickAndroidViewViewOnClickListener;

    /**
     * mapBindings walks the inflated tree and fills a nine-slot array, indexed the way the casts
     * in the private constructor expect.
     */
    public FragmentProfiloBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentProfiloBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, and each cast relies on the layout putting
        // that view type at that slot.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            );
        // Clears the tags mapBindings used to find these views; the toolbar and the two input
        // layouts were found by id and are left alone.
        this.btnSave.setTag(null);
        this.imgAvatar.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.txtFirstName.setTag(null);
        this.txtLastName.setTag(null);
        // Links the root view to this binding so the binding can be looked up from the view later.
        setRootTag(root);
        // Sets the full-rebind bit so that the first executeBindings fills the form and attaches
        // the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies in both masks, 0x5 and 0x6, so it refreshes the form and the listeners.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left by a setter or by invalidateAll counts as pending until executeBindings
            // clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id this layout does not declare; a value of the wrong type for id
        // 15 or 9 throws ClassCastException in the cast.
        boolean variableSet = true;
        // 15: profile, 9: fragment
        if (15 == variableId) {
            setProfile((com.ralnoto.femax.repositories.Profile) variable);
        }
        else if (9 == variableId) {
            setFragment((com.ralnoto.femax.ui.fragments.ProfiloFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProfile(@Nullable com.ralnoto.femax.repositories.Profile Profile) {
        // The field is written before the lock is taken, so executeBindings reads whichever
        // profile was set last.
        this.mProfile = Profile;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property listeners of this binding that the profile changed, then asks for a
        // rebind that will see bit 0x1.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setFragment(@Nullable com.ralnoto.femax.ui.fragments.ProfiloFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a change inside the same Profile object reaches the views
        // only after setProfile is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the bits in one locked step, so a setter called during this pass
            // sets new bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ralnoto.femax.repositories.Profile profile = mProfile;
        com.ralnoto.femax.ui.fragments.ProfiloFragment fragment = mFragment;
        java.lang.String profileAvatar = null;
        java.lang.String profileEmail = null;
        java.lang.String profileFirstName = null;
        java.lang.String profileLastName = null;
        OnClickListenerImpl fragmentOnAvatarImageClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 fragmentOnBtnSaveClickAndroidViewViewOnClickListener = null;

        // Example: after setFragment alone the flags are 0x2, and 0x2 & 0x5 is 0, so the profile
        // is not read; after invalidateAll, 0x4 & 0x5 is 4 and it is.
        if ((dirtyFlags & 0x5L) != 0) {

                // With a null profile the four strings stay null and are still written below,
                // which blanks the form.
                if (profile != null) {
                    // read profile.avatar
                    profileAvatar = profile.getAvatar();
                    // read profile.email
                    profileEmail = profile.getEmail();
                    // read profile.firstName
                    profileFirstName = profile.getFirstName();
                    // read profile.lastName
                    profileLastName = profile.getLastName();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // With a null fragment both listener locals stay null, so the setOnClickListener
                // calls below remove the click handlers.
                if (fragment != null) {
                    // read fragment::onAvatarImageClick
                    fragmentOnAvatarImageClickAndroidViewViewOnClickListener = mFragmentOnAvatarImageClickAndroidViewViewOnClickListener;
                    if (mFragmentOnAvatarImageClickAndroidViewViewOnClickListener == null) {
                        fragmentOnAvatarImageClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                        mFragmentOnAvatarImageClickAndroidViewViewOnClickListener = fragmentOnAvatarImageClickAndroidViewViewOnClickListener;
                    }
                    // setValue stores the fragment in the cached listener and hands that listener
                    // back.
                    fragmentOnAvatarImageClickAndroidViewViewOnClickListener = fragmentOnAvatarImageClickAndroidViewViewOnClickListener.setValue(fragment);

                    // read fragment::onBtnSaveClick
                    fragmentOnBtnSaveClickAndroidViewViewOnClickListener = mFragmentOnBtnSaveClickAndroidViewViewOnClickListener;
                    if (mFragmentOnBtnSaveClickAndroidViewViewOnClickListener == null) {
                        fragmentOnBtnSaveClickAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                        mFragmentOnBtnSaveClickAndroidViewViewOnClickListener = fragmentOnBtnSaveClickAndroidViewViewOnClickListener;
                    }
                    fragmentOnBtnSaveClickAndroidViewViewOnClickListener = fragmentOnBtnSaveClickAndroidViewViewOnClickListener.setValue(fragment);
                }
        }
        // Listeners
        if ((dirtyFlags & 0x6L) != 0) {
            this.btnSave.setOnClickListener(fragmentOnBtnSaveClickAndroidViewViewOnClickListener);
            this.imgAvatar.setOnClickListener(fragmentOnAvatarImageClickAndroidViewViewOnClickListener);
        }
        // Only a new profile (or a full invalidation) rewrites the form, so a rebind for the
        // fragment alone keeps what the user typed.
        if ((dirtyFlags & 0x5L) != 0) {
            // The avatar string goes to the project's loadImage adapter together with the image
            // view; it is null when there is no profile.
            com.ralnoto.femax.ui.fragments.util.DatabindingAdaptersKt.loadImage(this.imgAvatar, profileAvatar);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, profileEmail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtFirstName, profileFirstName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtLastName, profileLastName);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.ralnoto.femax.ui.fragments.ProfiloFragment value;
        public OnClickListenerImpl setValue(com.ralnoto.femax.ui.fragments.ProfiloFragment value) {
            this.value = value;
            // Returning null for a null fragment keeps a listener without a target from being
            // handed to a view.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls the fragment's avatar handler with the clicked view; value is the fragment
            // last given to setValue.
            this.value.onAvatarImageClick(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.ralnoto.femax.ui.fragments.ProfiloFragment value;
        public OnClickListenerImpl1 setValue(com.ralnoto.femax.ui.fragments.ProfiloFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Same pattern as the avatar listener, but it forwards the click to the save handler.
            this.value.onBtnSaveClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): profile
        flag 1 (0x2L): fragment
        flag 2 (0x4L): null
    flag mapping end*/
}
