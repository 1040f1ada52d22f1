/*
 * Fills an invoice row's two TextViews from an Invoice. setItem stores the item, sets dirty bit
 * 0x1 and schedules a rebind. executeBindings then formats nome and cognome into the first view
 * and telefono and indirizzo into the second, each pair through a string resource. invalidateAll
 * sets bit 0x2 to force the same pass without a new item.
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

public class RowRicaricaInvoiceBindingImpl extends RowRicaricaInvoiceBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;

    /**
     * All bits are set at first. The constructor's invalidateAll narrows this to 0x2, and each
     * executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;

    public RowRicaricaInvoiceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots are mapped: the root LinearLayout at index 0 and the two TextViews at 1 and
        // 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private RowRicaricaInvoiceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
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
            // Any remaining dirty bit counts as pending. The lock pairs with the locked writes in
            // setItem, invalidateAll and executeBindings.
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
            setItem((Invoice) variable);
        }
        else {
            // Unknown ids leave mItem untouched and return false.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable Invoice Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding are told that variable id 1 changed before the rebind is
        // requested.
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
            // The flags are copied and cleared in one locked step. A setItem arriving during the
            // pass therefore sets a fresh bit and triggers another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Invoice item = mItem;
        java.lang.String itemTelefono = null;
        java.lang.String itemCognome = null;
        java.lang.String androidMboundView2ResourcesGetStringItemTelefoneItemIndirizzo = null;
        java.lang.String androidMboundView1ResourcesGetStringItemNomeItemCognome = null;
        java.lang.String itemIndirizzo = null;
        java.lang.String itemNome = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null item the four fields stay null and are still passed as format
                // arguments, so both views are rewritten rather than left holding an earlier row's
                // text.
                if (item != null) {
                    // read item.cognome
                    itemCognome = item.getCognome();
                    // read item.indirizzo
                    itemIndirizzo = item.getIndirizzo();
                    // read item.nome
                    itemNome = item.getNome();
                    // read item.telefono
                    itemTelefono = item.getTelefono();
                }

                // read @string/conto_invoice_nome_cognome
                androidMboundView1ResourcesGetStringItemNomeItemCognome = mboundView1.getResources().getString(R.string.conto_invoice_nome_cognome, itemNome, itemCognome);
                // read @string/conto_ricarica_telefono_indirizzo
                androidMboundView2ResourcesGetStringItemTelefoneItemIndirizzo = mboundView2.getResources().getString(R.string.conto_ricarica_telefono_indirizzo, itemTelefono, itemIndirizzo);
        }
        // Both texts are set under the same condition, so a change to any single field refreshes
        // both lines.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, androidMboundView1ResourcesGetStringItemNomeItemCognome);
            TextViewBindingAdapter.setText(this.mboundView2, androidMboundView2ResourcesGetStringItemTelefoneItemIndirizzo);
        }
    }
}
