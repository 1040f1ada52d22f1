/*
 * Wires a row's root Button to a LogsFragment.SyncLogHolder so that a tap calls the holder's
 * onSyncLogClick. setHolder stores the holder, marks bit 0x1 and schedules a rebind.
 * executeBindings then installs a listener, or null when there is no holder. A single
 * OnClickListenerImpl is created lazily and reused across rebinds, and only its target holder
 * changes.
 */
package com.ralnoto.femax.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralnoto.femax.ui.fragments.impianto.dettaglio.LogsFragment;

public class RowSyncLogBindingImpl extends RowSyncLogBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final Button mboundView0;

    private long mDirtyFlags = -1L;
    /**
     * Created on the first non-null holder and kept, so rebinding to another holder retargets it
     * instead of allocating a new listener.
     */
    private RowSyncLogBindingImpl.OnClickListenerImpl mHolderOnSyncLogClickAndroidViewViewOnClickListener;

    public RowSyncLogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private RowSyncLogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The Button is the layout's root and its only bound view.
        this.mboundView0 = (Button) bindings[0];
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
        // 5: holder
        if (5 == variableId) {
            setHolder((LogsFragment.SyncLogHolder) variable);
        }
        else {
            // Unknown ids are refused with false and leave mHolder unchanged.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHolder(@Nullable LogsFragment.SyncLogHolder Holder) {
        this.mHolder = Holder;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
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
            // Copying and clearing under the lock lets a setHolder made during this pass schedule
            // a further rebind.
            mDirtyFlags = 0;
        }
        LogsFragment.SyncLogHolder holder = mHolder;
        View.OnClickListener holderOnSyncLogClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null holder the local listener stays null, and the setOnClickListener
                // call below clears any earlier listener from the button.
                if (holder != null) {
                    // read holder::onSyncLogClick
                    holderOnSyncLogClickAndroidViewViewOnClickListener = (((mHolderOnSyncLogClickAndroidViewViewOnClickListener == null) ? (mHolderOnSyncLogClickAndroidViewViewOnClickListener = new RowSyncLogBindingImpl.OnClickListenerImpl()) : mHolderOnSyncLogClickAndroidViewViewOnClickListener).setValue(holder));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView0.setOnClickListener(holderOnSyncLogClickAndroidViewViewOnClickListener);
        }
    }

    /**
     * Forwards clicks to whichever holder was last given to setValue.
     */
    public static class OnClickListenerImpl implements View.OnClickListener{
        private LogsFragment.SyncLogHolder value;
        public OnClickListenerImpl setValue(LogsFragment.SyncLogHolder value) {
            this.value = value;
            // Returning null for a null holder makes the caller install no listener, never one
            // whose onClick would dereference a null value.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // The clicked view is handed to the holder unchanged.
            this.value.onSyncLogClick(arg0);
        }
    }
}
