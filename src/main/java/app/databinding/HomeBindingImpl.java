/*
 * Binds the home screen to a HomeViewModel whose four LiveData<Integer> values set the visibility
 * of bottomNavigationView, contentLayout, the ConstraintLayout at index 1 and rootProgress. Each
 * LiveData is observed in its own slot, 0 to 3, and a change sets the matching bit, while setting
 * the view model sets 0x10. executeBindings re-reads and re-registers only the values whose own
 * bit, the view model bit or the invalidate bit is set. The views found by id lookup take part in
 * no binding expression.
 */
package app.databinding;

import au.gov.welsarix.expressplus.medicare.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import au.gov.welsarix.expressplus.medicare.R;

public class HomeBindingImpl extends HomeBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The id-mapped views take indices 5 to 10 and indices 0 to 4 are the bound views, which
        // gives the array size of 11 below.
        sViewsWithIds.put(R.id.medicare_actionbar_text_icon, 5);
        sViewsWithIds.put(R.id.medicare_webview_close_icon, 6);
        sViewsWithIds.put(R.id.medicare_webView, 7);
        sViewsWithIds.put(R.id.app_bar, 8);
        sViewsWithIds.put(R.id.toolbar, 9);
        sViewsWithIds.put(R.id.progressBar, 10);
    }
    private final android.widget.FrameLayout mboundView0;
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public HomeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private HomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 observable slots, one for each visibility LiveData.
        super(bindingComponent, root, 4
            , (com.google.android.material.appbar.AppBarLayout) bindings[8]
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.webkit.WebView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ProgressBar) bindings[10]
            , (android.widget.FrameLayout) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[9]
            );
        this.bottomNavigationView.setTag(null);
        this.contentLayout.setTag(null);
        // mboundView0 is the root FrameLayout; mboundView1 is the ConstraintLayout whose
        // visibility follows webViewVisibility.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.rootProgress.setTag(null);
        setRootTag(root);
        // Leaves only the invalidate bit set, so the first pass reads all four values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is in every mask in executeBindings, so it forces every read and every view
                // update.
                mDirtyFlags = 0x20L;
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
            // BR.homeViewModel is the id that setViewModel notifies. Any other id returns false.
            if (BR.homeViewModel == variableId) {
                setViewModel((au.gov.welsarix.medicare.viewmodels.HomeViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setViewModel(au.gov.welsarix.medicare.viewmodels.HomeViewModel ViewModel) {
        this.homeViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is in all four masks 0x31, 0x32, 0x34 and 0x38, so a new view model moves every
            // observer and reapplies every visibility.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.homeViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match the updateLiveDataRegistration calls: 0 for the bottom bar, 1 for
        // the web view, 2 for the main layout and 3 for the progress bar.
        switch (localFieldId) {
            case 0 :
                return onChangeBottomNavBarVisibility((LiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeWebViewVisibility((LiveData<Integer>) object, fieldId);
            case 2 :
                return onChangeMainLayoutVisibility((LiveData<Integer>) object, fieldId);
            case 3 :
                return onChangeProgressBarVisibilityTab((LiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBottomNavBarVisibility(LiveData<Integer> BottomNavBarVisibility, int fieldId) {
        // Only BR._all counts; any other field id returns false and sets no bit.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWebViewVisibility(LiveData<Integer> WebViewVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMainLayoutVisibility(LiveData<Integer> MainLayoutVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProgressBarVisibilityTab(LiveData<Integer> ProgressBarVisibilityTab, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock keeps a change that lands mid-pass for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int homeViewModelProgressBarVisibilityGetValue = 0;
        int homeViewModelBottomNavBarVisibilityGetValue = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> homeViewModelProgressBarVisibility = null;
        androidx.lifecycle.LiveData<java.lang.Integer> homeViewModelMainLayoutVisibility = null;
        androidx.lifecycle.LiveData<java.lang.Integer> homeViewModelBottomNavBarVisibility = null;
        int homeViewModelMainLayoutVisibilityGetValue = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> homeViewModelWebViewVisibility = null;
        au.gov.welsarix.medicare.viewmodels.HomeViewModel homeViewModel = this.homeViewModel;
        int homeViewModelWebViewVisibilityGetValue = 0;

        // 0x3f covers all six bits, so this block is skipped only when nothing is dirty.
        if ((dirtyFlags & 0x3fL) != 0) {
            // Each mask is one value's own bit plus 0x10 and 0x20. Example: webViewVisibility
            // posts a value and dirtyFlags becomes 0x2. Only 0x2 & 0x32 is non-zero, so only that
            // LiveData is read again and only mboundView1 changes.
            if ((dirtyFlags & 0x31L) != 0) {
                if (homeViewModel != null) {
                    // read homeViewModel.bottomNavBarVisibility
                    homeViewModelBottomNavBarVisibility = homeViewModel.getBottomNavBarVisibility();
                }
                // When homeViewModel is null this passes null, which removes the slot-0 observer.
                updateLiveDataRegistration(0, homeViewModelBottomNavBarVisibility);
                // A missing LiveData or value unboxes to 0, which is View.VISIBLE.
                homeViewModelBottomNavBarVisibilityGetValue = safeUnbox(homeViewModelBottomNavBarVisibility != null ? homeViewModelBottomNavBarVisibility.getValue() : null);
            }
            if ((dirtyFlags & 0x32L) != 0) {
                if (homeViewModel != null) {
                    // read homeViewModel.webViewVisibility
                    homeViewModelWebViewVisibility = homeViewModel.getWebViewVisibility();
                }
                updateLiveDataRegistration(1, homeViewModelWebViewVisibility);
                homeViewModelWebViewVisibilityGetValue = safeUnbox(homeViewModelWebViewVisibility != null ? homeViewModelWebViewVisibility.getValue() : null);
            }
            if ((dirtyFlags & 0x34L) != 0) {
                if (homeViewModel != null) {
                    // read homeViewModel.mainLayoutVisibility
                    homeViewModelMainLayoutVisibility = homeViewModel.getMainLayoutVisibility();
                }
                updateLiveDataRegistration(2, homeViewModelMainLayoutVisibility);
                homeViewModelMainLayoutVisibilityGetValue = safeUnbox(homeViewModelMainLayoutVisibility != null ? homeViewModelMainLayoutVisibility.getValue() : null);
            }
            if ((dirtyFlags & 0x38L) != 0) {
                if (homeViewModel != null) {
                    // read homeViewModel.progressBarVisibility
                    homeViewModelProgressBarVisibility = homeViewModel.getProgressBarVisibility();
                }
                updateLiveDataRegistration(3, homeViewModelProgressBarVisibility);
                homeViewModelProgressBarVisibilityGetValue = safeUnbox(homeViewModelProgressBarVisibility != null ? homeViewModelProgressBarVisibility.getValue() : null);
            }
        }
        // The view updates use the same masks as the reads above, so a view is touched only when
        // its value was just read.
        if ((dirtyFlags & 0x31L) != 0) {

            this.bottomNavigationView.setVisibility(homeViewModelBottomNavBarVisibilityGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.contentLayout.setVisibility(homeViewModelMainLayoutVisibilityGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.mboundView1.setVisibility(homeViewModelWebViewVisibilityGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // rootProgress follows progressBarVisibility, which is observed through slot 3.
            this.rootProgress.setVisibility(homeViewModelProgressBarVisibilityGetValue);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x20.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): homeViewModel.bottomNavBarVisibility
        flag 1 (0x2L): homeViewModel.webViewVisibility
        flag 2 (0x4L): homeViewModel.mainLayoutVisibility
        flag 3 (0x8L): homeViewModel.progressBarVisibility
        flag 4 (0x10L): homeViewModel
        flag 5 (0x20L): invalidateAll
    flag mapping end*/
}
