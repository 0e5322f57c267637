/*
 * Fills a saved-document card from a SavedDocumentItem: the icon, the date string and the title of
 * the item's SavedDocument go into three TextViews, and a click on the inner ConstraintLayout
 * calls the item's onClick. setItem stores the item and sets bit 0x1. executeBindings re-reads all
 * three texts whenever that bit or the invalidate bit is set, and attaches the listener only on a
 * full invalidate.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.callback.ClickListener;
import app.model.SavedDocument;

import au.gov.welsarix.expressplus.medicare.R;

import com.google.android.material.card.MaterialCardView;

/**
 * Binds a saved-document item to a card and routes its click back through onClick. No LiveData
 * is observed, so the observer count is 0 and onFieldChange always returns false.
 */
public class SavedDocumentItemBindingImpl extends SavedDocumentItemBinding implements ClickListener.BindingClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // offline_item_link fills index 5 of the 6-slot bindings array and is passed to the base
        // as the fourth TextView.
        sViewsWithIds.put(R.id.offline_item_link, 5);
    }
    private final MaterialCardView mboundView0;
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    /**
     * Built once in the constructor and kept while items change, so at click time it acts on
     * whichever item is current.
     */
    private final android.view.View.OnClickListener mCallback2;

    public SavedDocumentItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SavedDocumentItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // The three TextViews whose tags are reset here are the ones given text in
        // executeBindings; the id-mapped fourth view only gets a field.
        this.iconText.setTag(null);
        this.titleText.setTag(null);
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.dateText.setTag(null);
        setRootTag(root);
        // The 1 is handed back as the source id to onClick, which ignores it.
        mCallback2 = new ClickListener(this, 1);
        // The listener exists before this call, so the pass it schedules attaches a non-null
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone is enough, because the 0x3 mask covers the texts and the 0x2 mask
                // covers the listener.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // 21 is the same id that setItem notifies; any other id returns false.
            if (21 == variableId) {
                setItem((au.gov.welsarix.medicare.models.offlineitems.SavedDocumentItem) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setItem(au.gov.welsarix.medicare.models.offlineitems.SavedDocumentItem Item) {
        this.savedDocumentItem = Item;
        synchronized(this) {
            // Bit 0x1 refreshes the texts but not the listener, which does not depend on the item.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        au.gov.welsarix.medicare.models.offlineitems.SavedDocumentItem savedDocumentItem = this.savedDocumentItem;
        boolean savedDocumentItemJavaLangObjectNull = false;

        savedDocumentItemJavaLangObjectNull = (savedDocumentItem) != (null);
        // With no item set the click is ignored; otherwise the item's own onClick handles it.
        if (savedDocumentItemJavaLangObjectNull) {

            savedDocumentItem.onClick();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemItemTitle = null;
        java.lang.String itemDateString = null;
        au.gov.welsarix.medicare.models.offlineitems.SavedDocumentItem item = this.savedDocumentItem;
        java.lang.String itemIcon = null;
        SavedDocument itemItem = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves all three strings null; the title also needs item.getItem()
                // to be non-null.
                if (item != null) {
                    // read item.item
                    itemItem = item.getItem();
                    // read item.dateString()
                    itemDateString = item.dateString();
                    // read item.icon
                    itemIcon = item.getIcon();
                }


                if (itemItem != null) {
                    // read item.item.title
                    itemItemTitle = itemItem.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All three texts are set together, so a new item never keeps an old title or date.
            TextViewBindingAdapter.setText(this.iconText, itemIcon);
            TextViewBindingAdapter.setText(this.titleText, itemItemTitle);
            TextViewBindingAdapter.setText(this.dateText, itemDateString);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Attached only on invalidateAll (0x2), because the listener stays the same across
            // items.
            this.mboundView1.setOnClickListener(mCallback2);
        }
    }
    /**
     * Every bit is set at first; the constructor's invalidateAll resets this to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
