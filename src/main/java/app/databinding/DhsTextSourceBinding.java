/*
 * Shows the text of a DhsTextSource in a single DhsTextView that is also the layout root.
 * setSource, or setVariable with id 21, stores the source, marks it dirty and requests a rebind;
 * executeBindings then reads getText and pushes it to the view. Only the reference to the source
 * is watched. A later change inside the same source object therefore shows only after another
 * setSource or invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import au.gov.welsarix.medicare.view.DhsTextView;
import au.gov.welsarix.medicare.view.models.DhsTextSource;

public class DhsTextSourceBinding extends DhsTextSourceBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }

    public DhsTextSourceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot holds the root view, which is the text view itself, so no id map is needed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1,
                sIncludes, sViewsWithIds));
    }
    private DhsTextSourceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (DhsTextView) bindings[0]
                );
        this.dhsTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Bit 0x1 marks a new source and bit 0x2 a full invalidation; the mask 0x3 in executeBindings
     * reacts to either.
     */
    private long dirtyFlags = -1L;
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a setSource arriving mid-pass schedules
        // another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DhsTextSource source = this.source;
        java.lang.CharSequence sourceE = null;

        // A null source leaves the text null, and the view is still set, clearing any earlier
        // text. Example: after setSource the flags are 1, 1 & 3 = 1, so the text is read and
        // applied.
        if ((dirtyFlags & 0x3L) != 0) {
            if (source != null) {
                // read source.text
                sourceE = source.getText();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dhsTextView, sourceE);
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
        // Any other id returns false, telling the caller this binding did not take the value.
        if (21 == variableId) {
            setSource((DhsTextSource) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSource(@Nullable DhsTextSource source) {
        this.source = source;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
}
