/*
 * Binds one Carico row. setModel stores the model, marks bit 0x1 and asks for a rebind, and
 * executeBindings later copies the name, the state and a visibility derived from
 * waitingForResponse into the three child views. Bit 0x2, set by invalidateAll, forces the same
 * pass. Both bits share the mask 0x3, so every pass rewrites all three views. The constructor
 * invalidates so that the views are filled even before a model is set.
 */
package com.ralnoto.femax.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ralnoto.femax.model.Carico;

/**
 * Shows a Carico's name and state, with the progress bar visible while waitingForResponse.
 */
public class RowCaricoBindingImpl extends RowCaricoBinding {

    /**
     * There are no included layouts and no views found by id, so all four views are found by tag.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final ProgressBar mboundView3;

    /**
     * Replaced by 0x2 as soon as the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public RowCaricoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps 4 views: the root at index 0, then the name, the state and the progress bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private RowCaricoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-rebind bit; it falls inside the mask 0x3 used by executeBindings.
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
        // Only id 3 is known; other ids return false, and a value that is not a Carico throws
        // ClassCastException.
        boolean variableSet = true;
        // 3: model
        if (3 == variableId) {
            setModel((Carico) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable Carico Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed because there are 0 local fields, so a change to waitingForResponse
        // on the same Carico shows only after setModel is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are taken and cleared together, so a setModel during this pass schedules
            // another pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Carico model = mModel;
        java.lang.String modelName = null;
        java.lang.String modelState = null;
        boolean modelWaitingForResponse = false;
        int modelWaitingForResponseViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null model leaves name and state null and waiting false, so both texts are
                // blanked and the progress bar is hidden.
                if (model != null) {
                    // read model.name
                    modelName = model.getName();
                    // read model.state
                    modelState = model.getState();
                    // read model.waitingForResponse
                    modelWaitingForResponse = model.getWaitingForResponse();
                }

                // read model.waitingForResponse ? View.VISIBLE : View.GONE
                modelWaitingForResponseViewVISIBLEViewGONE = ((modelWaitingForResponse) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, modelName);
            TextViewBindingAdapter.setText(this.mboundView2, modelState);
            // GONE, chosen when the model is null or not waiting, also removes the bar from the
            // row's layout space, unlike INVISIBLE.
            this.mboundView3.setVisibility(modelWaitingForResponseViewVISIBLEViewGONE);
        }
    }
}
