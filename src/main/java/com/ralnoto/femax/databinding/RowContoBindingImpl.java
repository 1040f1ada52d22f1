/*
 * Binds one conto cell from three strings. Each setter stores its string, sets its own bit and
 * requests a rebind. executeBindings takes and clears the bits together and rewrites only the
 * TextViews whose own bit, or the full-rebind bit 0x8, is set. The constructor sets 0x8 so the
 * first pass writes all three texts, including nulls for values never set.
 */
package com.ralnoto.femax.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Writes the impianto name, the utenza label and the credits into the cell. Dirty bits: 0x1 name,
 * 0x2 utenza, 0x4 credits, 0x8 rebind everything.
 */
public class RowContoBindingImpl extends RowContoBinding {

    /**
     * All four views, the root included, are found by tag.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;

    /**
     * Replaced by 0x8 as soon as the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public RowContoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private RowContoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is in each of the masks 0x9, 0xa and 0xc, so it rewrites every text.
            mDirtyFlags = 0x8L;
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
        // Unknown ids return false; a value that is not a String throws ClassCastException.
        boolean variableSet = true;
        // 6: name, 11: utenza, 14: credits
        if (6 == variableId) {
            setName((java.lang.String) variable);
        }
        else if (11 == variableId) {
            setUtenza((java.lang.String) variable);
        }
        else if (14 == variableId) {
            setCredits((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setName(@Nullable java.lang.String Name) {
        // Setters write the field outside the lock; the bit set inside it tells the next pass to
        // copy that field.
        this.mName = Name;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies this binding's property listeners with id 6 before the rebind is requested.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setUtenza(@Nullable java.lang.String Utenza) {
        this.mUtenza = Utenza;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setCredits(@Nullable java.lang.String Credits) {
        this.mCredits = Credits;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so the strings change only through the setters.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing together with the snapshot means a setter called during this pass sets bits
            // for the following pass.
            mDirtyFlags = 0;
        }
        java.lang.String name = mName;
        java.lang.String utenza = mUtenza;
        java.lang.String credits = mCredits;

        // Each text is written only when its own variable changed or everything was invalidated.
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, name);
        }
        // Example: setUtenza then setCredits before a pass leave 0x6; 0x6 & 0x9 is 0, so the name
        // stays, while 0x6 & 0xa is 2 and 0x6 & 0xc is 4, so both other texts are written.
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, utenza);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, credits);
        }
    }
}
