/*
 * Binds an Impianto and a UserGroup to the header row. Each of the Impianto's four boolean flags
 * tints one icon, R.color.melon when true and R.color.transparent when false, and the UserGroup
 * goes to txtStatus through DatabindingAdaptersKt.bindInsertedUserGroup. Each setter raises its
 * own dirty bit under the lock (Impianto 0x1, UserGroup 0x2) and requests a rebind.
 * executeBindings takes and clears the bits, so changing one value rewrites only the views that
 * depend on it. invalidateAll sets 0x4, which both masks 0x5 and 0x6 contain, forcing the whole
 * header to refresh.
 */
package com.ralnoto.femax.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralnoto.femax.R;
import com.ralnoto.femax.model.Impianto;
import com.ralnoto.femax.model.UserGroup;
import com.ralnoto.femax.ui.fragments.util.DatabindingAdaptersKt;

public class RowGruppoHeaderBindingImpl extends RowGruppoHeaderBinding  {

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
    private final android.widget.FrameLayout rootLayout;
    @NonNull
    private final android.widget.ImageView iconAllarmeSistema;
    @NonNull
    private final android.widget.ImageView iconGuastoSistema;
    @NonNull
    private final android.widget.ImageView iconMancanzaRete;
    @NonNull
    private final android.widget.ImageView iconGuastoBatteria;

    public RowGruppoHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 is the root FrameLayout, 1 is txtStatus, and 2 to 5 are the four icons.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RowGruppoHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only txtStatus is handed to the superclass; the icons stay private because only this
        // class writes them.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconAllarmeSistema = (android.widget.ImageView) bindings[2];
        this.iconAllarmeSistema.setTag(null);
        this.iconGuastoSistema = (android.widget.ImageView) bindings[3];
        this.iconGuastoSistema.setTag(null);
        this.iconMancanzaRete = (android.widget.ImageView) bindings[4];
        this.iconMancanzaRete.setTag(null);
        this.iconGuastoBatteria = (android.widget.ImageView) bindings[5];
        this.iconGuastoBatteria.setTag(null);
        this.txtStatus.setTag(null);
        setRootTag(root);
        // Called after all fields are assigned, so the first pass can touch every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 matches both 0x5 and 0x6, so txtStatus and all four icons are rebound.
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
        // These ids match the ones each setter passes to notifyPropertyChanged: 10 for Impianto
        // and 13 for UserGroup. Any other id returns false.
        if (10 == variableId) {
            setImpianto((Impianto) variable);
        }
        else if (13 == variableId) {
            setUserGroup((UserGroup) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Raises only bit 0x1, so the next pass redoes the icon tints but skips txtStatus. A null
     * Impianto turns all four icons transparent.
     */
    public void setImpianto(@Nullable Impianto Impianto) {
        this.mImpianto = Impianto;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    /**
     * Raises only bit 0x2, so only the txtStatus adapter runs on the next pass.
     */
    public void setUserGroup(@Nullable UserGroup UserGroup) {
        this.mUserGroup = UserGroup;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The copy and clear happen in one locked step, so a set that arrives during the pass
        // leaves its bit for another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserGroup userGroup = mUserGroup;
        Impianto impianto = mImpianto;
        boolean itemAllarmeSistema = false;
        boolean itemMancanzaRete = false;
        int iconAllarmeSistemaAndroidColorIconAllarmeAndroidColorTransparent = 0;
        boolean itemGuastoSistema = false;
        int iconGuastoSistemaAndroidColorIconGuastoAndroidColorTransparent = 0;
        int iconMancanzaReteAndroidColorIconMancanzaAndroidColorTransparent = 0;
        boolean itemGuastoBatteria = false;
        int iconGuastoBatteriaAndroidColorIconBatteriaAndroidColorTransparent = 0;

        // Entered when the Impianto changed (0x1) or on a full invalidate (0x4).
        if ((dirtyFlags & 0x5L) != 0) {



                // A null Impianto leaves all four flags false, so every icon resolves to
                // transparent.
                if (impianto != null) {
                    // read impianto.allarmeSistema
                    itemAllarmeSistema = impianto.getAllarmeSistema();
                    // read impianto.mancanzaRete
                    itemMancanzaRete = impianto.getMancanzaRete();
                    // read impianto.guastoSistema
                    itemGuastoSistema = impianto.getGuastoSistema();
                    // read impianto.guastoBatteria
                    itemGuastoBatteria = impianto.getGuastoBatteria();
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(itemGuastoSistema) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(itemAllarmeSistema) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(itemMancanzaRete) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(itemGuastoBatteria) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read impianto.guastoSistema ? @color/melon : @color/transparent
                iconGuastoSistemaAndroidColorIconGuastoAndroidColorTransparent = ((itemGuastoSistema) ? (getColorFromResource(iconGuastoSistema, R.color.melon)) : (getColorFromResource(iconGuastoSistema, R.color.transparent)));
                // read impianto.allarmeSistema ? @color/melon : @color/transparent
                iconAllarmeSistemaAndroidColorIconAllarmeAndroidColorTransparent = ((itemAllarmeSistema) ? (getColorFromResource(iconAllarmeSistema, R.color.melon)) : (getColorFromResource(iconAllarmeSistema, R.color.transparent)));
                // read impianto.mancanzaRete ? @color/melon : @color/transparent
                iconMancanzaReteAndroidColorIconMancanzaAndroidColorTransparent = ((itemMancanzaRete) ? (getColorFromResource(iconMancanzaRete, R.color.melon)) : (getColorFromResource(iconMancanzaRete, R.color.transparent)));
                // read impianto.guastoBatteria ? @color/melon : @color/transparent
                iconGuastoBatteriaAndroidColorIconBatteriaAndroidColorTransparent = ((itemGuastoBatteria) ? (getColorFromResource(iconGuastoBatteria, R.color.melon)) : (getColorFromResource(iconGuastoBatteria, R.color.transparent)));
        }

        // Example: after setImpianto alone the flags are 0x1; 0x1 & 0x6 is 0, so
        // bindInsertedUserGroup is skipped, while 0x1 & 0x5 is 1, so the icons are retinted.
        if ((dirtyFlags & 0x6L) != 0) {

            DatabindingAdaptersKt.bindInsertedUserGroup(this.txtStatus, userGroup);
        }
        // Each colour is resolved through getColorFromResource against its own icon. Example: an
        // Impianto with only guastoBatteria true tints iconGuastoBatteria melon and the other
        // three icons transparent.
        if ((dirtyFlags & 0x5L) != 0) {

            DatabindingAdaptersKt.bindTintColor(this.iconAllarmeSistema, iconAllarmeSistemaAndroidColorIconAllarmeAndroidColorTransparent);
            DatabindingAdaptersKt.bindTintColor(this.iconGuastoSistema, iconGuastoSistemaAndroidColorIconGuastoAndroidColorTransparent);
            DatabindingAdaptersKt.bindTintColor(this.iconMancanzaRete, iconMancanzaReteAndroidColorIconMancanzaAndroidColorTransparent);
            DatabindingAdaptersKt.bindTintColor(this.iconGuastoBatteria, iconGuastoBatteriaAndroidColorIconBatteriaAndroidColorTransparent);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
