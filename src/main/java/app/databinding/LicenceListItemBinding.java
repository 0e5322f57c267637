/*
 * Shows one open source licence row: the library name, URL and licence name come from an
 * OpenSourceLicenceViewData, and tapping the URL text calls libraryUrlTapped on it. The view data
 * is not observed, because no local fields are reserved. The views therefore refresh only when
 * setViewData or invalidateAll marks the binding dirty and executeBindings runs. The header label
 * is found by id and handed to the base class but never written, so it keeps the text from the
 * layout.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import au.gov.welsarix.expressplus.medicare.R;
import au.gov.welsarix.medicare.viewmodels.OpenSourceLicenceViewData;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.callback.ClickListener;

public class LicenceListItemBinding extends LicenceDetailsBinding implements ClickListener.BindingClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    private final View.OnClickListener clickCallback;
    private long dirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The header label carries an id rather than a binding tag, so it is placed in slot 4
        // through this table.
        sViewsWithIds.put(R.id.tv_licence_label, 4);
    }

    public LicenceListItemBinding(DataBindingComponent bindingComponent, View root) {
        // The array has 5 slots: the root at 0, the name at 1, the URL at 2, the licence name at 3
        // and the header at 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private LicenceListItemBinding(DataBindingComponent bindingComponent, View root,
                                 Object[] bindings) {
        // Argument order follows the base constructor: name, URL, header, licence name.
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.libraryNameText.setTag(null);
        this.libraryUrlText.setTag(null);
        this.licenceNameText.setTag(null);
        setRootTag(root);
        // listeners
        clickCallback = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the full-rebind bit; it also passes the 0x3 check, so all three texts are
            // written along with the click listener.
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
        // Only variable id 21 is accepted, and other ids return false. A value of another type
        // fails the cast with ClassCastException.
        if (21 == variableId) {
            setViewData((OpenSourceLicenceViewData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewData(OpenSourceLicenceViewData viewData) {
        // Because the view data is not observed, changes inside it reach the views only if
        // setViewData is called again.
        this.viewData = viewData;
        synchronized(this) {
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
    public final void onClick(int callbackId, View callbackArg_0) {
        OpenSourceLicenceViewData viewData = this.viewData;
        // With no view data set, a tap on the URL does nothing.
        if (viewData != null) {
            viewData.libraryUrlTapped();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CharSequence viewDataLibraryUrl = null;
        String viewDataLibraryName = null;
        String viewDataLicenceName = null;
        OpenSourceLicenceViewData viewData = this.viewData;

        // Example: after setViewData the flags are 0x1, and 0x1 & 0x3 is non-zero, so all three
        // values are read; with null view data all three views receive null text.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewData != null) {
                    // read viewData.libraryName
                    viewDataLibraryName = viewData.getLibraryName();
                    // read viewData.libraryUrl
                    viewDataLibraryUrl = viewData.getLibraryUrl();
                    // read viewData.licenceName
                    viewDataLicenceName = viewData.getLicenceName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.libraryNameText, viewDataLibraryName);
            TextViewBindingAdapter.setText(this.libraryUrlText, viewDataLibraryUrl);
            TextViewBindingAdapter.setText(this.licenceNameText, viewDataLicenceName);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Set only on a full rebind; onClick reads this.viewData at tap time, so replacing the
            // view data needs no new listener.
            this.libraryUrlText.setOnClickListener(clickCallback);
        }
    }
    /* flag mapping

        flag 0 (0x1L): viewData
        flag 1 (0x2L): null
    flag mapping end*/
}
