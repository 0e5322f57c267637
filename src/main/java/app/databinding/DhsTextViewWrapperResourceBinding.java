/*
 * Binds a DhsTextSource to a DhsTextView that is itself the layout root, with no observed fields.
 * setVariable or setAltSource stores the source, sets bit 0x1 and requests a rebind.
 * executeBindings then takes the bits under the lock and reads the resource id from the source.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import au.gov.welsarix.medicare.view.DhsTextView;
import au.gov.welsarix.medicare.view.models.DhsTextSource;

/**
 * Shows the string resource of altSource in the root DhsTextView. A resource id of 0 or less
 * leaves the text as it is.
 */
public class DhsTextViewWrapperResourceBinding extends DhsTextSourceAltBaseBinding {

    public DhsTextViewWrapperResourceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot is enough because the only bound view is the root at index 0, with no includes
        // and no views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }
    private DhsTextViewWrapperResourceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, so onFieldChange is never given a slot to report on.
        super(bindingComponent, root, 0
                , (DhsTextView) bindings[0]
                );
        this.altTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Bit 0x1 means altSource changed and 0x2 means a full rebind.
     */
    private long dirtyFlags = -1L;
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setAltSource that arrives during this pass
        // sets 0x1 again and schedules another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DhsTextSource altSource = this.altSource;
        int altSourceStringRes = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            if (altSource != null) {
                // read altSource.stringRes
                altSourceStringRes = altSource.getStringRes();
            }
            // A null altSource leaves the id at 0, so clearing the source keeps the previous text
            // instead of blanking it.
            if (altSourceStringRes > 0) {
                this.altTextView.setText(altSourceStringRes);
            }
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
            // 2 is the full-rebind bit. The 0x3 mask in executeBindings includes it, so the text
            // is re-read even without a new source.
            dirtyFlags = 2;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 21 is the id that setAltSource passes to notifyPropertyChanged. A value that is not a
        // DhsTextSource fails the cast.
        if (21 == variableId) {
            setAltSource((DhsTextSource) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAltSource(@Nullable DhsTextSource altSource) {
        this.altSource = altSource;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
}
