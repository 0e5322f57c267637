/*
 * Maps the card's seven views, keeps the five text and image views in fields and calls
 * invalidateAll so the first pass binds everything. setItem, invalidateAll and a tickIcon change
 * each set a bit in mDirtyFlags under the object lock and ask for a rebind. executeBindings then
 * takes the bits and writes only the views each bit touches: texts, the drawable or the click
 * listener. Taps reach onClick through one ClickListener, which forwards them to the item.
 */
package app.databinding;

import au.gov.welsarix.expressplus.medicare.BR;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.callback.ClickListener;
import au.gov.welsarix.expressplus.medicare.R;
import au.gov.welsarix.medicare.models.offlineitems.CovidImmunisationRecordItem;
import com.google.android.material.card.MaterialCardView;

/**
 * Binds a saved COVID-19 certificate to a card: tick image, name, valid-from line and save date.
 * The tick image is LiveData, so the row needs a lifecycle owner; a tap calls item.onClick.
 */
public class SavedCirItemBinding extends ViewDataBinding implements ClickListener.BindingClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the link is looked up by id, at slot 6; slots 0 to 5 are found by their binding
        // tags. The link gets no bound value.
        sViewsWithIds.put(R.id.offline_item_link, 6);
    }
    @NonNull
    public final ImageView tickImage;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView validFromText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView offlineItemLink;
    @Nullable
    protected CovidImmunisationRecordItem item;
    private final MaterialCardView mboundView0;
    private final ConstraintLayout mboundView1;
    private final View.OnClickListener mCallback;

    public SavedCirItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots, indexes 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SavedCirItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the count of observed fields: the tickIcon LiveData at local id 0.
        super(bindingComponent, root, 1);
        this.mboundView0 = (MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.tickImage = (ImageView) bindings[2];
        this.tickImage.setTag(null);
        this.nameText = (TextView) bindings[3];
        this.nameText.setTag(null);
        this.validFromText = (TextView) bindings[4];
        this.validFromText.setTag(null);
        this.dateText = (TextView) bindings[5];
        this.dateText.setTag(null);
        this.offlineItemLink = (TextView) bindings[6];
        setRootTag(root);
        // The id 1 is handed back to onClick, which ignores it.
        mCallback = new ClickListener(this, 1);
        // Called last, so the first rebind sees every view and the listener assigned.
        invalidateAll();
    }

    /**
     * Bit 0x1 is item.tickIcon, 0x2 a new item and 0x4 a full rebind.
     */
    private long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This replaces the bits rather than adding to them. 0x4 lies in 0x7, 0x6 and 0x4, so
            // every block of executeBindings runs.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 21 is handled. Any other id returns false and leaves the item
        // unchanged.
        if (21 == variableId) {
            setItem((CovidImmunisationRecordItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable CovidImmunisationRecordItem item) {
        this.item = item;
        synchronized(this) {
            // 0x2 lies in 0x7 and 0x6 but not in 0x4, so the texts and the drawable are read
            // again, but the listener is not set again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a change on local id 0 with BR._all counts. Bit 0x1 falls only in 0x7, so the texts
        // stay as they are and only the drawable is refreshed.
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        CovidImmunisationRecordItem item = this.item;
        // The field is read once into a local, so the check and the call use the same item. A null
        // item makes a tap do nothing.
        if (item != null) {
            item.onClick();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CovidImmunisationRecordItem item = this.item;
        String itemName = null;
        String itemValidFrom = null;
        String itemDateString = null;
        LiveData<Drawable> itemTickIcon = null;
        Drawable itemTickIconGetValue = null;

        if ((dirtyFlags & 0x7L) != 0) {
            // Texts are read only for 0x2 or 0x4. With only 0x1 set they stay null, and the block
            // that writes them, masked by 0x6, is skipped too.
            if ((dirtyFlags & 0x6L) != 0 && item != null) {
                itemName = item.getName();
                itemValidFrom = item.getValidFrom();
                itemDateString = item.dateString();
            }
            if (item != null) {
                itemTickIcon = item.getTickIcon();
            }
            // This runs even when the LiveData is null, so the observer on a previous item's
            // tickIcon is removed.
            updateLiveDataRegistration(0, itemTickIcon);
            if (itemTickIcon != null) {
                itemTickIconGetValue = itemTickIcon.getValue();
            }
            // A null item, LiveData or value passes a null drawable, which clears the image.
            ImageViewBindingAdapter.setImageDrawable(this.tickImage, itemTickIconGetValue);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, itemName);
            TextViewBindingAdapter.setText(this.validFromText, itemValidFrom);
            TextViewBindingAdapter.setText(this.dateText, itemDateString);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The listener does not depend on the item, so it is set only on a full rebind.
            this.mboundView1.setOnClickListener(mCallback);
        }
    }
}
