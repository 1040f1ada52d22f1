/*
 * Renders a LogEntry into four text views, the first of which is also tinted through the
 * bindBackgroundTintColor adapter. setItem records the entry, raises bit 0x1 and requests a
 * rebind, while invalidateAll sets bit 0x2 instead. executeBindings treats either bit the same
 * way, re-reading every field and rewriting all the views. The flags are taken and cleared under
 * the object's lock, so a change that arrives mid-pass is kept for the next one.
 */
package com.ralnoto.femax.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ralnoto.femax.model.LogEntry;
import com.ralnoto.femax.model.TipoLog;
import com.ralnoto.femax.ui.fragments.util.DatabindingAdaptersKt;

/**
 * Draws a LogEntry row: the tipo badge tinted with the tipo's colour, the message, the date and
 * the time.
 */
public class RowLogBindingImpl extends RowLogBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;

    private long mDirtyFlags = -1L;

    public RowLogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 5 covers the root layout and four text views, placed in the array by binding
        // index to match the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private RowLogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Marks a full rebind, so the first pass fills the row even if setItem is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 means full rebind. It differs from setItem's 0x1, but both fall under the
            // 0x3 mask, so they behave alike here.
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
        // 1: item
        if (1 == variableId) {
            // A value of another type fails the cast with a ClassCastException; null is accepted
            // and empties the row.
            setItem((LogEntry) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable LogEntry Item) {
        this.mItem = Item;
        synchronized(this) {
            // Or-ing keeps a pending full rebind: after construction the flags are 0x2, setItem
            // makes them 0x3, and the next pass still updates every view once.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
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
        // The item is read once into a local, so the whole pass uses one entry even if setItem
        // replaces it meanwhile.
        LogEntry item = mItem;
        TipoLog itemTipo = null;
        java.lang.String itemTipoText = null;
        int itemTipoColor = 0;
        java.lang.String itemMessaggio = null;
        java.lang.String itemDate = null;
        java.lang.String itemTime = null;

        if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    // read item.tipo
                    itemTipo = item.getTipo();
                    // read item.messaggio
                    itemMessaggio = item.getMessaggio();
                    // read item.date()
                    itemDate = item.date();
                    // read item.time()
                    itemTime = item.time();
                }

                // A tipo colour of 0 (NonDefinito) clears the tint, so the badge keeps its own
                // colour.
                if (itemTipo != null) {
                    // read item.tipo.text
                    itemTipoText = itemTipo.getText();
                    // read item.tipo.color
                    itemTipoColor = itemTipo.getColor();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Colour 0 is passed here whenever the item or its tipo is null.
            DatabindingAdaptersKt.bindBackgroundTintColor(this.mboundView1, itemTipoColor);
            TextViewBindingAdapter.setText(this.mboundView1, itemTipoText);
            TextViewBindingAdapter.setText(this.mboundView2, itemMessaggio);
            TextViewBindingAdapter.setText(this.mboundView3, itemDate);
            TextViewBindingAdapter.setText(this.mboundView4, itemTime);
        }
    }
}
