/*
 * Binds an invoice row by turning the position into text and the Invoice fields into formatted
 * strings, then writing them into four text views. Setters only record the value, raise a dirty
 * bit and ask for a rebind. executeBindings later takes and clears the bits under the lock and
 * rewrites only the views whose inputs changed. The constructor maps the five views, clears their
 * tags and marks everything dirty, so the first pass fills every view.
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

import com.ralnoto.femax.R;
import com.ralnoto.femax.model.Invoice;

/**
 * Shows the address number, the holder's name, the street with cap and città, and the codice
 * fiscale. Dirty bits: 0x1 position, 0x2 item, 0x4 rebind everything.
 */
public class RowInvoiceBindingImpl extends RowInvoiceBinding {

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

    /**
     * Starts with all bits set; the constructor's invalidateAll then narrows it to 0x4 before any
     * pass runs.
     */
    private long mDirtyFlags = -1L;

    public RowInvoiceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 5 is the root plus four text views. mapBindings fills the array by each view's
        // binding index, and the casts below rely on that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private RowInvoiceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout's binding tag once the view has been found, leaving the tag free.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        // setRootTag lets DataBindingUtil.getBinding find this binding from the root view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
        // 4: position, 1: item
        if (4 == variableId) {
            // The cast unboxes an Integer, so passing null for position throws a
            // NullPointerException.
            setPosition((int) variable);
        }
        else if (1 == variableId) {
            setItem((Invoice) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPosition(int Position) {
        this.mPosition = Position;
        synchronized(this) {
            // Or-ing keeps bits that are still pending, so setting position and then item before a
            // pass yields 0x3, and one pass updates all the views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setItem(@Nullable Invoice Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
        // Taking and clearing the flags in one locked step means a setter called during this pass
        // sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int position = mPosition;
        Invoice item = mItem;
        java.lang.String stringValueOfPosition = null;
        java.lang.String itemNome = null;
        java.lang.String itemCognome = null;
        java.lang.String itemIndirizzo = null;
        java.lang.String itemCap = null;
        java.lang.String itemCitta = null;
        java.lang.String itemCodiceFiscale = null;
        java.lang.String androidMboundView2ResourcesGetStringItemNomeItemCognome = null;
        java.lang.String androidMboundView3ResourcesGetStringItemIndirizzoItemCapItemCitta = null;

        // Mask 0x5 means position or full rebind. After setItem alone the flags are 0x2, and 0x2 &
        // 0x5 is 0, so the number text is left alone.
        if ((dirtyFlags & 0x5L) != 0) {
                // read String.valueOf(position)
                stringValueOfPosition = java.lang.String.valueOf(position);
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // With a null item the six strings stay null. The two format calls below still run
                // with null arguments, and the codice fiscale view gets null text.
                if (item != null) {
                    // read item.nome
                    itemNome = item.getNome();
                    // read item.cognome
                    itemCognome = item.getCognome();
                    // read item.indirizzo
                    itemIndirizzo = item.getIndirizzo();
                    // read item.cap
                    itemCap = item.getCap();
                    // read item.citta
                    itemCitta = item.getCitta();
                    // read item.codiceFiscale
                    itemCodiceFiscale = item.getCodiceFiscale();
                }

                // read @string/conto_invoice_nome_cognome
                androidMboundView2ResourcesGetStringItemNomeItemCognome = mboundView2.getResources().getString(R.string.conto_invoice_nome_cognome, itemNome, itemCognome);
                // read @string/db_invoice_indirizzo
                androidMboundView3ResourcesGetStringItemIndirizzoItemCapItemCitta = mboundView3.getResources().getString(R.string.db_invoice_indirizzo, itemIndirizzo, itemCap, itemCitta);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, stringValueOfPosition);
        }
        // Mask 0x6 means item or full rebind. All three item views are rewritten together, even if
        // only one Invoice field differs.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, androidMboundView2ResourcesGetStringItemNomeItemCognome);
            TextViewBindingAdapter.setText(this.mboundView3, androidMboundView3ResourcesGetStringItemIndirizzoItemCapItemCitta);
            TextViewBindingAdapter.setText(this.mboundView4, itemCodiceFiscale);
        }
    }
}
