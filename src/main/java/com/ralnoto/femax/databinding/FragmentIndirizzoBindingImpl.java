/*
 * Connects the fragment_indirizzo form to the validation adapters: the constructor finds the
 * views, and the first binding pass attaches a rule to eight text fields. The dirty flag has a
 * single bit, set by invalidateAll and cleared by executeBindings. No variable or observed field
 * ever sets it again, so the rules are attached once unless invalidateAll is called again.
 */
package com.ralnoto.femax.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnoto.femax.R;

/**
 * Registers the form's validation rules on the text fields: every field is required except
 * e-mail, which must only look like an address, and codice destinatario, which is free.
 */
public class FragmentIndirizzoBindingImpl extends FragmentIndirizzoBinding {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to their slots in the bindings array that mapBindings fills.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1-8 are the validated fields, found by tag; the views without rules are found by
        // id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 9);
        sViewsWithIds.put(R.id.txt_codice_destinatario, 10);
        sViewsWithIds.put(R.id.btn_save, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentIndirizzoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: 0 is the root, 1 to 8 the tagged fields, 9 to 11 the views listed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentIndirizzoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The leading 0 is the number of observed local fields, in line with onFieldChange, which
        // watches nothing. Each cast takes a view out of its slot, so slot numbers and argument
        // order must stay in step with the base constructor.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[11]
            , (androidx.appcompat.widget.Toolbar) bindings[9]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[10]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Once the root and the eight fields are held in fields, the tags mapBindings used to find
        // them are cleared.
        this.mboundView0.setTag(null);
        this.txtCap.setTag(null);
        this.txtCitta.setTag(null);
        this.txtCodiceFiscale.setTag(null);
        this.txtEmail.setTag(null);
        this.txtFirstName.setTag(null);
        this.txtIndirizzo.setTag(null);
        this.txtLastName.setTag(null);
        this.txtPhone.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // Sets the only dirty bit and schedules the first pass, which attaches the rules.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Written under the same lock that executeBindings uses to read and clear the flag.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means a pass is still owed; after executeBindings this is false until
        // invalidateAll runs again.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags together under the lock means an invalidateAll that
        // arrives during the pass is kept for the next pass, not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The rules are constants, so they are registered once, on the first pass.
        if ((dirtyFlags & 0x1L) != 0) {
            // api target 1

            br.com.ilhasoft.support.validation.binding.EmptyBindingAdapter.bindingEmpty(this.txtCap, true, txtCap.getResources().getString(R.string.err_empty_field), true);
            br.com.ilhasoft.support.validation.binding.EmptyBindingAdapter.bindingEmpty(this.txtCitta, true, txtCitta.getResources().getString(R.string.err_empty_field), true);
            br.com.ilhasoft.support.validation.binding.EmptyBindingAdapter.bindingEmpty(this.txtCodiceFiscale, true, txtCodiceFiscale.getResources().getString(R.string.err_empty_field), true);
            // An empty e-mail passes; a filled one must be an address.
            br.com.ilhasoft.support.validation.binding.TypeBindingAdapter.bindingTypeValidation(this.txtEmail, "email", txtEmail.getResources().getString(R.string.db_err_email), true);
            br.com.ilhasoft.support.validation.binding.EmptyBindingAdapter.bindingEmpty(this.txtFirstName, true, txtFirstName.getResources().getString(R.string.err_empty_field), true);
            br.com.ilhasoft.support.validation.binding.EmptyBindingAdapter.bindingEmpty(this.txtIndirizzo, true, txtIndirizzo.getResources().getString(R.string.err_empty_field), true);
            br.com.ilhasoft.support.validation.binding.EmptyBindingAdapter.bindingEmpty(this.txtLastName, true, txtLastName.getResources().getString(R.string.err_empty_field), true);
            br.com.ilhasoft.support.validation.binding.EmptyBindingAdapter.bindingEmpty(this.txtPhone, true, txtPhone.getResources().getString(R.string.err_empty_field), true);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
