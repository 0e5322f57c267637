/*
 * Puts the licence text of an OpenSourceLicenceViewData into a single text view inside a
 * ConstraintLayout. setViewData or invalidateAll sets a dirty bit and asks for a rebind.
 * executeBindings then takes the bits, clears them and writes the text. The view data is not
 * observed, so changes inside it appear only after setViewData is called again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import au.gov.welsarix.medicare.viewmodels.OpenSourceLicenceViewData;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class LicenceTextItemBinding extends LicenceTextBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1;

    static {
        sIncludes = null;
        // No included layouts and no id-only views: both views are found by binding tag.
        sViewsWithIds = null;
    }

    public LicenceTextItemBinding(DataBindingComponent bindingComponent, View root) {
        // The array has 2 slots: the root layout at 0 and the licence text at 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private LicenceTextItemBinding(DataBindingComponent bindingComponent, View root,
                                 Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.licenceText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the full-rebind bit; it passes the 0x3 check, so the text is written on the
            // first pass.
            dirtyFlags = 0x2L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 21 is accepted, and other ids return false; a value of another type
        // fails the cast.
        if (21 == variableId) {
            setViewData((OpenSourceLicenceViewData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewData(OpenSourceLicenceViewData viewData) {
        this.viewData = viewData;
        synchronized(this) {
            // Bit 0x1 marks a new view data; either bit is enough for executeBindings to rewrite
            // the text.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Read and cleared in one locked step, so a change made during binding triggers
            // another pass.
            this.dirtyFlags = 0;
        }
        String viewDataLicenceText = null;
        OpenSourceLicenceViewData viewData = this.viewData;

        if ((dirtyFlags & 0x3L) != 0) {
                // With null view data the text stays null, and the view is cleared.
                if (viewData != null) {
                    // read viewData.licenceText
                    viewDataLicenceText = viewData.getLicenceText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.licenceText, viewDataLicenceText);
        }
    }
    /* flag mapping

        flag 0 (0x1L): viewData
        flag 1 (0x2L): null
    flag mapping end*/
}
