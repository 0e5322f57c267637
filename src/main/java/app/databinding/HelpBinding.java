/*
 * Binds a help screen to a HelpViewModel and forwards the view model's topicsRadioButton to an
 * included boolean radio layout, whose binding is kept as a child in mContainedBinding1. The view
 * model is observed in slot 0 and the radio model in slot 1; their change notifications set bits
 * in mDirtyFlags. executeBindings re-reads only the matching getters, sets the child's model and
 * two container visibilities, then runs the child's own pending bindings. invalidateAll,
 * hasPendingBindings and setLifecycleOwner each pass through to the child, so parent and child
 * stay in step.
 */
package app.databinding;

import au.gov.welsarix.expressplus.medicare.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import au.gov.welsarix.expressplus.medicare.R;
import au.gov.welsarix.medicare.viewmodels.BooleanRadioViewModel;
import au.gov.welsarix.medicare.viewmodels.HelpViewModel;

public class HelpBinding extends HelpBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // 9 matches the bindings array size that mapBindings uses below.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // The include inside the view at index 0 uses the view_boolean_radio_field layout. Its
        // binding is stored at bindings index 3, which the constructor reads back as
        // mContainedBinding1.
        sIncludes.setIncludes(0,
            new String[] {"view_boolean_radio_field"},
            new int[] {3},
            new int[] {R.layout.view_boolean_radio_field});
        sViewsWithIds = new SparseIntArray();
        // The id-mapped views fill indices 4 to 8, after the included binding at index 3.
        sViewsWithIds.put(R.id.tv_no_page_items, 4);
        sViewsWithIds.put(R.id.rv_this_page_help_items, 5);
        sViewsWithIds.put(R.id.sv_topicSearch, 6);
        sViewsWithIds.put(R.id.tv_no_all_items, 7);
        sViewsWithIds.put(R.id.rv_all_help_items, 8);
    }
    private final AbstractBooleanRadioBinding mContainedBinding1;
    private final LinearLayout mboundView0;
    private final LinearLayout mboundView2;

    public HelpBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private HelpBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observable slots: slot 0 for the view model and slot 1 for its topicsRadioButton.
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.appcompat.widget.SearchView) bindings[6]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            );
        this.mContainedBinding1 = (AbstractBooleanRadioBinding) bindings[3];
        // Registers the included binding as a child of this one.
        this.setContainedBinding(this.mContainedBinding1);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        // pageTopicsContainer is bindings[1], the FrameLayout passed to the base, and its
        // visibility follows showPageTopicsVisibility.
        this.pageTopicsContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is in every mask in executeBindings, so it forces all reads and all view
                // updates.
                mDirtyFlags = 0x10L;
        }
        // The child is invalidated as well, so it rebinds fully rather than only when its model
        // changes.
        mContainedBinding1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending work for this binding too.
        if (mContainedBinding1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner, so both bindings share one lifecycle owner.
        this.mContainedBinding1.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // 21 is the same id that setViewModel notifies; any other id returns false.
            if (21 == variableId) {
                setViewModel((au.gov.welsarix.medicare.viewmodels.HelpViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setViewModel(au.gov.welsarix.medicare.viewmodels.HelpViewModel ViewModel) {
        // Moves the slot-0 observer onto the new view model before storing it, so notifications
        // from the previous one no longer reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is in all three masks 0x13, 0x19 and 0x15, so a new view model refreshes the
            // radio model and both visibilities.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((HelpViewModel) object, fieldId);
            case 1 :
                return onChangeTopicsRadioButton((BooleanRadioViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(au.gov.welsarix.medicare.viewmodels.HelpViewModel ViewModel, int fieldId) {
        // Each view model property id maps to its own bit, and BR._all marks the whole view model
        // through 0x1; any other id returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.topicsRadioButton) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.showPageTopicsVisibility) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.showAllTopicsVisibility) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTopicsRadioButton(au.gov.welsarix.medicare.viewmodels.BooleanRadioViewModel TopicsRadioButton, int fieldId) {
        // From the radio model only BR._all sets 0x2; its other property ids return false here.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and clearing under the lock keeps a change made during this pass for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelShowAllTopicsVisibilityGetValue = 0;
        au.gov.welsarix.medicare.viewmodels.HelpViewModel viewModel = this.viewModel;
        au.gov.welsarix.medicare.viewmodels.BooleanRadioViewModel viewModelTopicsRadioButton = null;
        int viewModelShowPageTopicsVisibilityGetValue = 0;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x13 is bits 0x1, 0x2 and 0x10. Example: notifyPropertyChanged for
            // showAllTopicsVisibility gives dirtyFlags 0x8. Both 0x8 & 0x13 and 0x8 & 0x15 are 0,
            // so only the 0x19 branch runs and only mboundView2's visibility is set.
            if ((dirtyFlags & 0x13L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.topicsRadioButton
                        viewModelTopicsRadioButton = viewModel.getTopicsRadioButton();
                    }
                    // Moves the slot-1 observer onto the current radio model, or drops it when the
                    // view model or its radio model is null.
                    updateRegistration(1, viewModelTopicsRadioButton);
            }
            if ((dirtyFlags & 0x19L) != 0) {

                    // These getters return an int directly; with a null view model the value stays
                    // 0, which is View.VISIBLE.
                    if (viewModel != null) {
                        // read viewModel.showAllTopicsVisibility
                        viewModelShowAllTopicsVisibilityGetValue = viewModel.getShowAllTopicsVisibility();
                    }
            }
            if ((dirtyFlags & 0x15L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showPageTopicsVisibility
                        viewModelShowPageTopicsVisibilityGetValue = viewModel.getShowPageTopicsVisibility();
                    }
            }
        }
        if ((dirtyFlags & 0x13L) != 0) {

            this.mContainedBinding1.setModel(viewModelTopicsRadioButton);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // mboundView2 is the LinearLayout at index 2 and is shown or hidden by
            // showAllTopicsVisibility.
            this.mboundView2.setVisibility(viewModelShowAllTopicsVisibilityGetValue);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            this.pageTopicsContainer.setVisibility(viewModelShowPageTopicsVisibilityGetValue);
        }
        // Runs the child's pending bindings now, after its model was set above, so parent and
        // child update in the same pass.
        androidx.databinding.ViewDataBinding.executeBindingsOn(mContainedBinding1);
    }
    /**
     * Every bit is set at first; the constructor's invalidateAll resets this to 0x10.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.topicsRadioButton
        flag 2 (0x4L): viewModel.showPageTopicsVisibility
        flag 3 (0x8L): viewModel.showAllTopicsVisibility
        flag 4 (0x10L): invalidateAll
    flag mapping end*/
}
