/*
 * Binds an Impianto and an ImpiantoHolder to a swipeable list row. setItem and setHolder each
 * store their value, raise one dirty bit under the lock (item 0x1, holder 0x2) and request a
 * rebind. executeBindings copies and clears the bits. Under mask 0x5 it writes the item's name,
 * serial, formatted model and firmware, the stripe and name colour, and the settings button
 * visibility. Under mask 0x6 it wires three click listeners to the holder; the listener objects
 * are kept in fields and reused, each forwarding one click to a method of the current holder.
 */
package com.ralnoto.femax.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralnoto.femax.R;
import com.ralnoto.femax.model.Impianto;
import com.ralnoto.femax.ui.fragments.ListaImpiantiFragment;
import com.ralnoto.femax.ui.views.LateralStripe;

public class RowImpiantoBindingImpl extends RowImpiantoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final eu.daldafen.kreatine.view.ListRowSwipeableView rootRow;
    @NonNull
    private final android.widget.LinearLayout rowContainer;
    /**
     * Created on the first pass that sees a non-null holder and reused afterwards; later passes
     * only swap the holder they point to.
     */
    private OnClickListenerImpl mHolderOnBtnSettingsClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mHolderOnImpiantoClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mHolderOnBtnDeleteClickAndroidViewViewOnClickListener;

    public RowImpiantoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: 0 is rootRow, 1 rowContainer, 2 rowStripe, 3 txtName, 4 txtSerial, 5
        // txtModel, 6 txtFirmware, 7 btnSettings and 8 btnDelete, following the superclass
        // parameter order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private RowImpiantoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (LateralStripe) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.btnDelete.setTag(null);
        this.btnSettings.setTag(null);
        this.rootRow = (eu.daldafen.kreatine.view.ListRowSwipeableView) bindings[0];
        this.rootRow.setTag(null);
        this.rowContainer = (android.widget.LinearLayout) bindings[1];
        this.rowContainer.setTag(null);
        this.rowStripe.setTag(null);
        this.txtFirmware.setTag(null);
        this.txtModel.setTag(null);
        this.txtName.setTag(null);
        this.txtSerial.setTag(null);
        setRootTag(root);
        // Called last, so every view field exists before the first rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies in both masks, 0x5 and 0x6, so the data views and the listeners are all
                // refreshed.
                mDirtyFlags = 0x4L;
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
        // Id 1 goes to setItem and id 5 to setHolder, the same ids the setters notify; any other
        // id returns false.
        if (1 == variableId) {
            setItem((Impianto) variable);
        }
        else if (5 == variableId) {
            setHolder((ListaImpiantiFragment.ImpiantoHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Raises only 0x1, so the next pass leaves the click listeners as they are.
     */
    public void setItem(@Nullable Impianto Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Raises only 0x2, so the next pass rewires the listeners without rereading the item.
     */
    public void setHolder(@Nullable ListaImpiantiFragment.ImpiantoHolder Holder) {
        this.mHolder = Holder;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
        // The copy and clear happen in one locked step, so a set made during binding raises bits
        // for a further pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener holderOnBtnSettingsClickAndroidViewViewOnClickListener = null;
        java.lang.String itemName = null;
        android.view.View.OnClickListener holderOnImpiantoClickAndroidViewViewOnClickListener = null;
        java.lang.String itemSerialNumber = null;
        java.lang.String itemModel = null;
        java.lang.String txtModelText = null;
        java.lang.String txtFirmwareText = null;
        boolean itemTechnician = false;
        ListaImpiantiFragment.ImpiantoHolder holder = mHolder;
        int btnSettingsVisibility = 0;
        Impianto item = mItem;
        java.lang.String itemFirmware = null;
        android.view.View.OnClickListener holderOnBtnDeleteClickAndroidViewViewOnClickListener = null;
        int itemStatoImpiantoColor = 0;

        // Entered when the item changed (0x1) or on a full invalidate (0x4).
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null item the strings stay null, technician stays false and the status
                // colour stays 0, so the settings button ends up GONE.
                if (item != null) {
                    // read item.name
                    itemName = item.getName();
                    // read item.serialNumber
                    itemSerialNumber = item.getSerialNumber();
                    // read item.model
                    itemModel = item.getModel();
                    // read item.firmware
                    itemFirmware = item.getFirmware();
                    // read item.technician
                    itemTechnician = item.isTechnician();
                    // read item.statoImpiantoColor
                    itemStatoImpiantoColor = item.statoImpiantoColor();
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(itemTechnician) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read item.technician ? View.VISIBLE : View.GONE
                btnSettingsVisibility = ((itemTechnician) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read @string/impianto_row_modello
                txtModelText = txtModel.getResources().getString(R.string.impianto_row_modello, itemModel);
                // read @string/impianto_row_firmware
                txtFirmwareText = txtFirmware.getResources().getString(R.string.impianto_row_firmware, itemFirmware);
        }
        // Entered when the holder changed (0x2) or on a full invalidate (0x4).
        if ((dirtyFlags & 0x6L) != 0) {

            // A null holder leaves all three listeners null, so the setOnClickListener calls below
            // clear any earlier handlers. The check also means setValue never receives null here.
            if (holder != null) {
                // read holder::onBtnSettingsClick
                holderOnBtnSettingsClickAndroidViewViewOnClickListener = (((mHolderOnBtnSettingsClickAndroidViewViewOnClickListener == null) ? (mHolderOnBtnSettingsClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHolderOnBtnSettingsClickAndroidViewViewOnClickListener).setValue(holder));
                // read holder::onImpiantoClick
                holderOnImpiantoClickAndroidViewViewOnClickListener = (((mHolderOnImpiantoClickAndroidViewViewOnClickListener == null) ? (mHolderOnImpiantoClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mHolderOnImpiantoClickAndroidViewViewOnClickListener).setValue(holder));
                // read holder::onBtnDeleteClick
                holderOnBtnDeleteClickAndroidViewViewOnClickListener = (((mHolderOnBtnDeleteClickAndroidViewViewOnClickListener == null) ? (mHolderOnBtnDeleteClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mHolderOnBtnDeleteClickAndroidViewViewOnClickListener).setValue(holder));
            }
        }
        // Example: a technician item shows btnSettings (VISIBLE), any other item hides it with
        // GONE. Model and firmware are passed as format arguments to R.string.impianto_row_modello
        // and R.string.impianto_row_firmware.
        if ((dirtyFlags & 0x5L) != 0) {

            this.btnSettings.setVisibility(btnSettingsVisibility);
            this.rowStripe.setTint(itemStatoImpiantoColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtFirmware, txtFirmwareText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtModel, txtModelText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtName, itemName);
            // The name text and the stripe share the status colour, so both change together when
            // the item changes.
            this.txtName.setTextColor(itemStatoImpiantoColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtSerial, itemSerialNumber);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.btnDelete.setOnClickListener(holderOnBtnDeleteClickAndroidViewViewOnClickListener);
            this.btnSettings.setOnClickListener(holderOnBtnSettingsClickAndroidViewViewOnClickListener);
            // The row click goes to rowContainer, not to rootRow, which is the swipeable root.
            this.rowContainer.setOnClickListener(holderOnImpiantoClickAndroidViewViewOnClickListener);
        }
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ListaImpiantiFragment.ImpiantoHolder value;
        /**
         * Returns this for a holder and null for none, so the caller can pass the result straight
         * to setOnClickListener.
         */
        public OnClickListenerImpl setValue(ListaImpiantiFragment.ImpiantoHolder value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the holder's onBtnSettingsClick; setValue must have
            // been given a holder first.
            this.value.onBtnSettingsClick(arg0);
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, but forwards row clicks to onImpiantoClick.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private ListaImpiantiFragment.ImpiantoHolder value;
        public OnClickListenerImpl1 setValue(ListaImpiantiFragment.ImpiantoHolder value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onImpiantoClick(arg0);
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, but forwards delete button clicks to onBtnDeleteClick.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private ListaImpiantiFragment.ImpiantoHolder value;
        public OnClickListenerImpl2 setValue(ListaImpiantiFragment.ImpiantoHolder value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onBtnDeleteClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
