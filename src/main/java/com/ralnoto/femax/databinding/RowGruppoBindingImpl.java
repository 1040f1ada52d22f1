/*
 * Binds one Gruppo to a list row. setItem stores the object, raises dirty bit 0x1 and asks for a
 * rebind. executeBindings then reads the name, status and waitingForResponse to fill the name and
 * status texts, the status text colour, the stripe tint, the progress bar visibility and the
 * toggle button label. mDirtyFlags is the state shared by the setters and executeBindings, and
 * every access to it holds the lock on this. The private constructor must end with invalidateAll,
 * so that the first binding pass writes every view.
 */
package com.ralnoto.femax.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralnoto.femax.R;
import com.ralnoto.femax.model.Gruppo;
import com.ralnoto.femax.model.GruppoStatus;
import com.ralnoto.femax.ui.views.LateralStripe;

public class RowGruppoBindingImpl extends RowGruppoBinding  {

    /**
     * Both tables are null, so mapBindings has no included layouts and no id-only views to
     * resolve; every slot comes from the layout's tagged views.
     */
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
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.ProgressBar progressBar;

    public RowGruppoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an array of six slots, and the private constructor reads indexes 0
        // to 5 from it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 0 is the root LinearLayout and slot 5 the progress bar; the other four slots go to the
     * superclass as the row's public views. Once a view is held in a field, the tag that located
     * it is cleared.
     */
    private RowGruppoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (LateralStripe) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.btnToggle.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[5];
        this.progressBar.setTag(null);
        this.rowStripe.setTag(null);
        this.txtName.setTag(null);
        this.txtStatus.setTag(null);
        setRootTag(root);
        // Runs last, so every view field is assigned before the first rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces rather than ORs the flags, and 0x2 falls inside the 0x3 mask tested by
        // executeBindings, so every view is rewritten on the next pass.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from a setter or invalidateAll call until executeBindings copies and zeroes
        // the flags.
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
        // Only id 1 is known here; any other id returns false so the caller can tell this binding
        // has no such variable. A non-Gruppo value for id 1 fails the cast.
        if (1 == variableId) {
            setItem((Gruppo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is accepted: the next pass then writes empty defaults, as traced at the status read
     * below.
     */
    public void setItem(@Nullable Gruppo Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count passed to super is 0), so a
        // field change never triggers a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step, so a setter that runs during
        // binding raises bits for a further pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidStringPropsNamebtnToggleAndroidStringBtnGruppoInseriscieBtnGruppoDisinserisci = null;
        GruppoStatus itemStatus = null;
        java.lang.String itemName = null;
        java.lang.String itemStatusGetStateText = null;
        int itemStatusTextColor = 0;
        Gruppo item = mItem;
        int itemStatusStripeColor = 0;
        boolean itemWaitingForResponse = false;
        boolean itemStatusEqualsINSERITO = false;
        int progressBarVISIBLEITemWaitingForResponseVISIBLEGONE = 0;

        // Bit 0x1 (item set) or 0x2 (invalidateAll) is enough to recompute every value below.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item the name stays null, the status null and waitingForResponse
                // false.
                if (item != null) {
                    // read item.name
                    itemName = item.getName();
                    // read item.status
                    itemStatus = item.getStatus();
                    // read item.waitingForResponse
                    itemWaitingForResponse = item.getWaitingForResponse();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemWaitingForResponse) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // A null status leaves the text colour and stripe colour at 0 and the state text
                // null.
                if (itemStatus != null) {
                    // read item.status.textColor
                    itemStatusTextColor = itemStatus.textColor();
                    // read item.status.stripeColor
                    itemStatusStripeColor = itemStatus.stripeColor();
                    // read item.status.getStateText()
                    itemStatusGetStateText = itemStatus.getStateText();
                }


                // read item.status == GruppoStatus.INSERITO
                itemStatusEqualsINSERITO = (itemStatus) == (GruppoStatus.INSERITO);
                // read item.waitingForResponse? View.VISIBLE : View.GONE
                progressBarVISIBLEITemWaitingForResponseVISIBLEGONE = ((itemWaitingForResponse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // Example: status INSERITO gives the toggle the btn_gruppo_disinserisci label; any
            // other status, null included, gives btn_gruppo_inserisci.
            if((dirtyFlags & 0x3L) != 0) {
                if(itemStatusEqualsINSERITO) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read (item.status == (GruppoStatus.INSERITO))? @string/btn_gruppo_disinserisci:@string/btn_gruppo_inserisci
                androidStringPropsNamebtnToggleAndroidStringBtnGruppoInseriscieBtnGruppoDisinserisci = ((itemStatusEqualsINSERITO) ? (btnToggle.getResources().getString(R.string.btn_gruppo_disinserisci)) : (btnToggle.getResources().getString(R.string.btn_gruppo_inserisci)));
        }
        // All six writes share one mask, so the row never shows fields from two different items.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnToggle, androidStringPropsNamebtnToggleAndroidStringBtnGruppoInseriscieBtnGruppoDisinserisci);
            // GONE while no response is awaited removes the bar from the layout instead of leaving
            // an empty gap.
            this.progressBar.setVisibility(progressBarVISIBLEITemWaitingForResponseVISIBLEGONE);
            this.rowStripe.setTint(itemStatusStripeColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtName, itemName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtStatus, itemStatusGetStateText);
            // Colour 0 is a fully transparent ARGB value, so a null status makes the status text
            // invisible.
            this.txtStatus.setTextColor(itemStatusTextColor);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
