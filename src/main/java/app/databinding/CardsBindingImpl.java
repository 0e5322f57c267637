/*
 * Binds a cards screen to a CardsViewModel: two LiveData<Integer> values from the view model drive
 * the visibility of the progress container and of the view pager. Setting the view model, or a
 * change in either LiveData, sets a bit in mDirtyFlags and requests a rebind. executeBindings then
 * takes and clears the bits under the lock and re-reads only the values whose bits are set. It
 * re-registers the LiveData observers in slots 0 and 1 and applies the visibilities; the flag
 * mapping at the end of the class gives each bit's meaning.
 */
package app.databinding;

import au.gov.welsarix.expressplus.medicare.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import au.gov.welsarix.expressplus.medicare.R;

public class CardsBindingImpl extends CardsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * dots_indicator is found by id and lands at index 3 of the bindings array, which the
     * constructor hands to the base as the TabLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.dots_indicator, 3);
    }

    public CardsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 is the size of the bindings array: indices 0 to 2 are the layout's bound views and 3
        // is the id-mapped indicator.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CardsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable slots, matching the two LiveData registrations (slots 0
        // and 1) in executeBindings and the two cases in onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.material.tabs.TabLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.viewpager2.widget.ViewPager2) bindings[1]
            );
        // The bound views' tags are reset once the views have been located; setRootTag then tags
        // root with this binding.
        this.cardsLayout.setTag(null);
        this.progressContainer.setTag(null);
        this.viewPager.setTag(null);
        setRootTag(root);
        // Leaves only the invalidate bit set, so the first executeBindings pass reads every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops earlier bits without loss, because 0x8 is in
                // both masks 0xd and 0xe and so forces every branch anyway.
                mDirtyFlags = 0x8L;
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
            // BR.viewModel is the id that setViewModel notifies. Any other id returns false so the caller
            // can tell the variable does not belong here.
            if (BR.viewModel == variableId) {
                setViewModel((au.gov.welsarix.medicare.viewmodels.CardsViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setViewModel(au.gov.welsarix.medicare.viewmodels.CardsViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in both masks 0xd and 0xe, so a new view model makes executeBindings
            // fetch both LiveData objects again and move the observers onto them.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // localFieldId is the slot given to updateLiveDataRegistration: slot 0 holds
                // cardsItemsVisibility and slot 1 holds progressBarVisibility.
                return onChangeCardsItemsVisibility((LiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeProgressBarVisibility((LiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCardsItemsVisibility(LiveData<Integer> CardsItemsVisibility, int fieldId) {
        // Only a fieldId equal to BR._all marks the value dirty; any other id returns false and
        // leaves the flags as they were.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProgressBarVisibility(LiveData<Integer> ProgressBarVisibility, int fieldId) {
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
        // Copying and clearing under the lock means a change arriving during this pass sets fresh
        // bits and triggers another pass, instead of being cleared unseen.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int cardsItemsVisibilityGetValue = 0;
        au.gov.welsarix.medicare.viewmodels.CardsViewModel viewModel = this.viewModel;
        int progressBarVisibilityGetValue = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> cardsItemsVisibility = null;
        androidx.lifecycle.LiveData<java.lang.Integer> progressBarVisibility = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is bits 0x1, 0x4 and 0x8. Example: if only progressBarVisibility changed,
            // dirtyFlags is 0x2. Then 0x2 & 0xd is 0, so this branch and the view pager update are
            // skipped, while 0x2 & 0xe is 0x2 and the progress container is updated.
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.cardsItemsVisibility
                    cardsItemsVisibility = viewModel.getCardsItemsVisibility();
                }
                // With a null view model this passes null, which drops the observer held in slot
                // 0.
                updateLiveDataRegistration(0, cardsItemsVisibility);
                // A null LiveData or a null value unboxes to 0, which is View.VISIBLE, so the view
                // pager shows until a value arrives.
                cardsItemsVisibilityGetValue = safeUnbox(cardsItemsVisibility != null ? cardsItemsVisibility.getValue() : null);
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    // read viewModel.progressBarVisibility
                    progressBarVisibility = viewModel.getProgressBarVisibility();
                }
                updateLiveDataRegistration(1, progressBarVisibility);
                progressBarVisibilityGetValue = safeUnbox(progressBarVisibility != null ? progressBarVisibility.getValue() : null);
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.progressContainer.setVisibility(progressBarVisibilityGetValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.viewPager.setVisibility(cardsItemsVisibilityGetValue);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x8.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.cardsItemsVisibility
        flag 1 (0x2L): viewModel.progressBarVisibility
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): invalidateAll
    flag mapping end*/
}
