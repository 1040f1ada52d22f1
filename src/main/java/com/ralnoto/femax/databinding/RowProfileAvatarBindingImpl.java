/*
 * Keeps an image row in step with a nullable url string. setUrl or setVariable stores the value,
 * sets bit 0x1 of mDirtyFlags and asks for a rebind, while invalidateAll sets bit 0x2 instead.
 * executeBindings later takes and clears the flags under the object lock and hands the url to
 * DatabindingAdaptersKt.loadImage for the root ImageView.
 */
package com.ralnoto.femax.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralnoto.femax.ui.fragments.util.DatabindingAdaptersKt;

public class RowProfileAvatarBindingImpl extends RowProfileAvatarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ImageView mboundView0;

    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public RowProfileAvatarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot is enough because the root ImageView is the only bound view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private RowProfileAvatarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (ImageView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 7: url
        if (7 == variableId) {
            setUrl((java.lang.String) variable);
        }
        else {
            // Any id other than the url id is refused with false, so the caller can tell the
            // variable does not belong to this layout.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setUrl(@Nullable java.lang.String Url) {
        this.mUrl = Url;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String url = mUrl;
        if ((dirtyFlags & 0x3L) != 0) {
            // Either flag reaches this call, so a null url is also passed on to loadImage.
            DatabindingAdaptersKt.loadImage(this.mboundView0, url);
        }
    }
}
