/*
 * Renders a Notifica into five text views; the first is the push type badge, tinted through
 * bindBackgroundTintColor and labelled with the type's text. setItem stores the notifica, sets bit
 * 0x1 and requests a rebind, and invalidateAll sets bit 0x2. executeBindings takes and clears both
 * bits under the lock and, for either one, reads every field and rewrites all the views. There is
 * no partial update: any change redraws the whole row.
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

import com.ralnoto.femax.model.Notifica;
import com.ralnoto.femax.model.PushType;
import com.ralnoto.femax.ui.fragments.util.DatabindingAdaptersKt;

/**
 * Draws a Notifica row: the push type badge tinted with its colour, the date and time, the
 * product name and the description.
 */
public class RowNotificationBindingImpl extends RowNotificationBinding {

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
    @NonNull
    private final TextView mboundView5;

    private long mDirtyFlags = -1L;

    public RowNotificationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 6 covers the root layout and five text views, indexed as the casts below
        // expect. The count and the casts must change together with the layout's bound views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private RowNotificationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit, so the first pass runs even with no item.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-rebind bit; together with setItem's 0x1, the 0x3 mask in
            // executeBindings catches both.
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
            setItem((Notifica) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable Notifica Item) {
        this.mItem = Item;
        synchronized(this) {
            // Or-ing merges with pending bits: two setItem calls before a pass leave only 0x1, and
            // only the last notifica is drawn.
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
            // Clearing inside the lock means a setItem call during this pass raises a new bit and
            // schedules another pass instead of being dropped.
            mDirtyFlags = 0;
        }
        Notifica item = mItem;
        PushType itemPushType = null;
        java.lang.String itemPushTypeText = null;
        int itemPushTypeColor = 0;
        java.lang.String itemDate = null;
        java.lang.String itemTime = null;
        java.lang.String itemProductName = null;
        java.lang.String itemDescription = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null item leaves all four strings and pushType null, which in turn leaves the
                // badge text null and its colour 0.
                if (item != null) {
                    // read item.pushType
                    itemPushType = item.getPushType();
                    // read item.date()
                    itemDate = item.date();
                    // read item.time()
                    itemTime = item.time();
                    // read item.productName
                    itemProductName = item.getProductName();
                    // read item.description
                    itemDescription = item.getDescription();
                }

                if (itemPushType != null) {
                    // read item.pushType.text
                    itemPushTypeText = itemPushType.getText();
                    // read item.pushType.color
                    itemPushTypeColor = itemPushType.getColor();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The tint is applied first, then the label; both come from the same pushType read, so
            // the badge colour and text always match one type.
            DatabindingAdaptersKt.bindBackgroundTintColor(this.mboundView1, itemPushTypeColor);
            TextViewBindingAdapter.setText(this.mboundView1, itemPushTypeText);
            TextViewBindingAdapter.setText(this.mboundView2, itemDate);
            TextViewBindingAdapter.setText(this.mboundView3, itemTime);
            TextViewBindingAdapter.setText(this.mboundView4, itemProductName);
            TextViewBindingAdapter.setText(this.mboundView5, itemDescription);
        }
    }
}
