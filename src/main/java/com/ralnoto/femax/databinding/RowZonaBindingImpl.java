/*
 * Renders one zone row from a Zona: name, status text and colour, toggle label, wired or wireless
 * icon, alarm stripe tint, progress spinner and an alpha fade. setItem stores the zone, marks bit
 * 0x1 and requests a rebind. executeBindings copies and clears the flags, reads the five Zona
 * properties once, derives each view value and applies them all in one block. The local copy of
 * the flags also collects branch bits from 0x4 upward. Only 0x100 is read back, to decide whether
 * the status colour needs computing.
 */
package com.ralnoto.femax.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ralnoto.femax.R;
import com.ralnoto.femax.model.Zona;
import com.ralnoto.femax.ui.views.LateralStripe;

public class RowZonaBindingImpl extends RowZonaBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView mboundView5;
    @NonNull
    private final ProgressBar mboundView6;

    /**
     * Only bits 0x1 (new item) and 0x2 (invalidateAll) are ever stored here. The higher bits live
     * only in executeBindings' local copy.
     */
    private long mDirtyFlags = -1L;

    public RowZonaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots are mapped: root LinearLayout 0, stripe 1, status 2, name 3, toggle 4, icon
        // 5, progress 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private RowZonaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes slots 4, 1, 3 and 2 as toggle, stripe, name and status, in the
        // order its constructor declares them.
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (LateralStripe) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        // The tag of every located view, including those held in superclass fields, is reset to
        // null.
        this.btnToggle.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (ProgressBar) bindings[6];
        this.mboundView6.setTag(null);
        this.rowStripe.setTag(null);
        this.txtName.setTag(null);
        this.txtStatus.setTag(null);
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
            setItem((Zona) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable Zona Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        // notifyPropertyChanged(1) has already told listeners; this schedules the redraw itself.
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
            // Clearing inside the lock means a setItem arriving mid-pass sets a new bit and gets
            // its own rebind.
            mDirtyFlags = 0;
        }
        Zona item = mItem;
        float itemIncludedAlpha = 0f;
        java.lang.String itemName = null;
        boolean itemInAlarm = false;
        java.lang.String itemType = null;
        Drawable androidMboundView5ItemTypeEqualsRMboundView5AndroidDrawableGroupTypeWirelessMboundView5AndroidDrawableGroupTypeWire = null;
        int txtStatusItemIncludedAndroidColorWhiteTxtStatusAndroidColorGREENBLUEItemInAlarmAndroidTxtStatusAndroidColorMELON = 0;
        boolean itemWaitingForResponse = false;
        int itemInAlarmAndroidRowStripeAndroidColorMelonRowStripeAndroidColorTransparent = 0;
        int txtStatusAndroidColorGREENBLUE = 0;
        boolean itemIncluded = false;
        boolean itemTypeEqualsR = false;
        java.lang.String androidBtnToggleAndroidStringZonaZoneIncludiItemName = null;
        java.lang.String itemIncludedAndroidTxtStatusAndroidStringZonaZoneInclusaAndroidTxtStatusAndroidStringZonaZoneEsclusa = null;
        int androidMboundView6ItemWaitingForResponseViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null item every property keeps its default, so the row shows as excluded,
                // not in alarm, not waiting, with the wired icon and a null name.
                if (item != null) {
                    // read item.inAlarm
                    itemInAlarm = item.isInAlarm();
                    // read item.included
                    itemIncluded = item.isIncluded();
                    // read item.name
                    itemName = item.getName();
                    // read item.type
                    itemType = item.getType();
                    // read item.waitingForResponse
                    itemWaitingForResponse = item.getWaitingForResponse();
                }
            if ((dirtyFlags & 0x3L) != 0) {
                // Alarm records 0x200 and 0x800, otherwise 0x100 and 0x400. Only 0x100 matters
                // later.
                if(itemInAlarm) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(itemIncluded) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000L;
                }
            }
            // Reached only when the zone is not in alarm; the inclusion then picks 0x2000 or
            // 0x1000.
            if ((dirtyFlags & 0x100L) != 0) {
                if(itemIncluded) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(itemWaitingForResponse) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

            // read rowStripe.android.color.melon / rowStripe.android.color.transparent
            itemInAlarmAndroidRowStripeAndroidColorMelonRowStripeAndroidColorTransparent = ((itemInAlarm) ? (getColorFromResource(rowStripe, R.color.melon)) : (getColorFromResource(rowStripe, R.color.transparent)));

                // excluded zones are drawn faded
                if (itemIncluded) {
                    // Example: an excluded zone gets 0.3, so its icon, stripe, name and status
                    // draw at 30 percent opacity.
                    itemIncludedAlpha = 1.0f;
                }
                else {
                    itemIncludedAlpha = 0.3f;
                }

                // The label names the opposite action: an included zone gets zona_btn_escludi and
                // an excluded one gets zona_btn_includi.
                if (itemIncluded) {

                        // read @string/zona_btn_escludi
                        androidBtnToggleAndroidStringZonaZoneIncludiItemName = btnToggle.getResources().getString(R.string.zona_btn_escludi);
                }
                else {

                        // read @string/zona_btn_includi
                        androidBtnToggleAndroidStringZonaZoneIncludiItemName = btnToggle.getResources().getString(R.string.zona_btn_includi);
                }

                if (itemIncluded) {

                        // read @string/zona_status_inclusa
                        itemIncludedAndroidTxtStatusAndroidStringZonaZoneInclusaAndroidTxtStatusAndroidStringZonaZoneEsclusa = txtStatus.getResources().getString(R.string.zona_status_inclusa);
                }
                else {

                        // read @string/zona_status_esclusa
                        itemIncludedAndroidTxtStatusAndroidStringZonaZoneInclusaAndroidTxtStatusAndroidStringZonaZoneEsclusa = txtStatus.getResources().getString(R.string.zona_status_esclusa);
                }
                // The spinner shows only while a response is awaited; GONE also removes it from
                // the layout.
                if(itemWaitingForResponse) {
                    androidMboundView6ItemWaitingForResponseViewVISIBLEViewGONE = View.VISIBLE;
                } else {
                    androidMboundView6ItemWaitingForResponseViewVISIBLEViewGONE = View.GONE;
                }

                // A null type leaves itemTypeEqualsR false. The check is case-sensitive, so null,
                // "r" or any other value gets the wired drawable.
                if(itemType != null) {
                    // read item.type.equals("R")
                    itemTypeEqualsR = itemType.equals("R");
                }
            if ((dirtyFlags & 0x3L) != 0) {
                if(itemTypeEqualsR) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                // read item.type.equals("R") ? @drawable/group_type_wireless : @drawable/group_type_wired
                androidMboundView5ItemTypeEqualsRMboundView5AndroidDrawableGroupTypeWirelessMboundView5AndroidDrawableGroupTypeWire = ((itemTypeEqualsR) ? (getDrawableFromResource(mboundView5, R.drawable.group_type_wireless)) : (getDrawableFromResource(mboundView5, R.drawable.group_type_wired)));
            }
        }
        // Runs only when not in alarm. For example, included gives greenblue and excluded gives
        // white. In alarm the variable stays 0, but the branch below ignores it then.
        if ((dirtyFlags & 0x100L) != 0) {

            if (itemIncluded) {
                    // read txtStatus.android.color.greenblue
                    txtStatusAndroidColorGREENBLUE = getColorFromResource(txtStatus, R.color.greenblue);
            }
            else {
                    // read txtStatus.android.color.white
                    txtStatusAndroidColorGREENBLUE = getColorFromResource(txtStatus, R.color.white);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // Alarm overrides inclusion: an alarmed zone's status is melon whether or not it
                // is included.
                if (itemInAlarm) {
                    // read txtStatus.android.color.melon
                    txtStatusItemIncludedAndroidColorWhiteTxtStatusAndroidColorGREENBLUEItemInAlarmAndroidTxtStatusAndroidColorMELON = getColorFromResource(txtStatus, R.color.melon);
                }
                else {
                    txtStatusItemIncludedAndroidColorWhiteTxtStatusAndroidColorGREENBLUEItemInAlarmAndroidTxtStatusAndroidColorMELON = txtStatusAndroidColorGREENBLUE;
                }
            // Every view is rewritten on each bound pass, so one changed property refreshes the
            // whole row.
            TextViewBindingAdapter.setText(this.btnToggle, androidBtnToggleAndroidStringZonaZoneIncludiItemName);
            ImageViewBindingAdapter.setImageDrawable(this.mboundView5, androidMboundView5ItemTypeEqualsRMboundView5AndroidDrawableGroupTypeWirelessMboundView5AndroidDrawableGroupTypeWire);
            this.mboundView6.setVisibility(androidMboundView6ItemWaitingForResponseViewVISIBLEViewGONE);
            // The stripe is tinted melon in alarm and transparent otherwise, which hides it.
            this.rowStripe.setTint(itemInAlarmAndroidRowStripeAndroidColorMelonRowStripeAndroidColorTransparent);
            TextViewBindingAdapter.setText(this.txtName, itemName);
            TextViewBindingAdapter.setText(this.txtStatus, itemIncludedAndroidTxtStatusAndroidStringZonaZoneInclusaAndroidTxtStatusAndroidStringZonaZoneEsclusa);
            this.txtStatus.setTextColor(txtStatusItemIncludedAndroidColorWhiteTxtStatusAndroidColorGREENBLUEItemInAlarmAndroidTxtStatusAndroidColorMELON);
            // View.setAlpha exists only from API level 11, so older builds show excluded rows
            // unfaded.
            if(getBuildSdkInt() >= 11) {
                this.mboundView5.setAlpha(itemIncludedAlpha);
                this.rowStripe.setAlpha(itemIncludedAlpha);
                this.txtName.setAlpha(itemIncludedAlpha);
                this.txtStatus.setAlpha(itemIncludedAlpha);
            }
        }
    }
}
