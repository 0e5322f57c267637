/*
 * Shows text from a LiveData of CharSequence exposed by a DhsTextSource and keeps it current.
 * setListSource stores the source; executeBindings reads getLiveText, registers that LiveData as
 * observed field 0 and sets the view to its current value. When the LiveData reports a change,
 * onFieldChange routes it to onChangeLiveText, which sets bit 0x1, and the next pass reads the new
 * value. The setter, the change callback and executeBindings share dirtyFlags under the object's
 * lock.
 */
package app.databinding;

import au.gov.welsarix.expressplus.medicare.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import au.gov.welsarix.medicare.view.DhsTextView;
import au.gov.welsarix.medicare.view.models.DhsTextSource;

public class LiveTextBinding extends DhsTextSourceListBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }

    public LiveTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1,
                sIncludes, sViewsWithIds));
    }
    private LiveTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed-field slot, the one used with index 0 by
        // updateLiveDataRegistration.
        super(bindingComponent, root, 1
                , (DhsTextView) bindings[0]
                );
        this.listTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Bit 0x1 marks a LiveData change, 0x2 a new source and 0x4 a full invalidation; the mask 0x7
     * covers all three.
     */
    private long dirtyFlags = -1L;
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DhsTextSource listSource = this.listSource;
        java.lang.CharSequence listSourceLiveText = null;
        androidx.lifecycle.LiveData<java.lang.CharSequence> listSourceLiveText1 = null;

        if ((dirtyFlags & 0x7L) != 0) {


            if (listSource != null) {
                // read listSource.liveText
                listSourceLiveText1 = listSource.getLiveText();
            }
            // observe listSource.liveText
            updateLiveDataRegistration(0, listSourceLiveText1);


            // A null source or LiveData leaves the text null, as does a LiveData with no value
            // yet; in each case the view is cleared.
            if (listSourceLiveText1 != null) {
                // read listSource.liveText.getValue()
                listSourceLiveText = listSourceLiveText1.getValue();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.listTextView, listSourceLiveText);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 4;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Index 0 is the only observed field, the LiveData registered in executeBindings; other
        // indexes report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeLiveText((androidx.lifecycle.LiveData<java.lang.CharSequence>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLiveText(androidx.lifecycle.LiveData<java.lang.CharSequence> LiveText, int fieldId) {
        // Only the whole-value notification counts. Example: a new value arrives with BR._all, bit
        // 0x1 is set, and returning true lets the base class request a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 21 is the only variable accepted; any other id returns false and leaves the source
        // unchanged.
        if (21 == variableId) {
            setListSource((DhsTextSource) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the new source under bit 0x2; the next pass re-registers the observer on the new
     * source's LiveData.
     */
    public void setListSource(@Nullable DhsTextSource listSource) {
        this.listSource = listSource;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
}
