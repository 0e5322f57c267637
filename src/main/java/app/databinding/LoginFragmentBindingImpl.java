/*
 * Binds a LoginFragment to a layout whose progress container is shown or hidden by the fragment's
 * progress-visibility LiveData. setFragment marks bit 0x2, a LiveData emission marks 0x1 and
 * invalidateAll sets 0x4. executeBindings uses the single mask 0x7, so any of these refetches the
 * LiveData, registers it again and applies its value.
 */
package app.databinding;

import au.gov.welsarix.expressplus.medicare.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import au.gov.welsarix.expressplus.medicare.R;
import au.gov.welsarix.medicare.fragments.medicarecommon.LoginFragment;

public class LoginFragmentBindingImpl extends LoginFragmentBinding {



    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sIncludes = null;
        // The web view and progress bar are found by id instead of by tag, and they are placed at
        // indexes 2 and 3 of the bindings array.
        sViewsWithIds.put(R.id.login_web_view, 2);
        sViewsWithIds.put(R.id.progressBar, 3);
    }

    private final FrameLayout rootLayout;

    public LoginFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four views: the root at 0, the progress container at 1 and the two id-mapped views at 2
        // and 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private LoginFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (android.webkit.WebView) bindings[2]
                , (android.widget.ProgressBar) bindings[3]
                , (android.widget.FrameLayout) bindings[1]
        );

        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Only the root and the progress container have their tags cleared; the id-mapped web view
        // and progress bar are left as they are.
        this.progressContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private long mDirtyFlags = -1L;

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
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is the full-invalidation bit; it lies inside mask 0x7, so the whole binding
            // reruns.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object ObjectVariable, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onProgressChanged((androidx.lifecycle.LiveData) ObjectVariable, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 21 sets the fragment; any other id returns false.
        if (21 == variableId) {
            setFragment((LoginFragment) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment(@Nullable LoginFragment fragment) {
        this.fragment = fragment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    private boolean onProgressChanged(androidx.lifecycle.LiveData<Integer> progress, int fieldId) {
        // Any emission of the registered LiveData marks 0x1; other field ids are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<Integer> progress = null;
        int progressVisibility = 0;
        LoginFragment fragment = this.fragment;

        if ((dirtyFlags & 0x7L) != 0) {
            if (fragment != null) {
                progress = fragment.getProgressVisibility();
            }
            // Moves slot 0 to the current fragment's LiveData, so after a fragment swap the
            // emissions come from the new one.
            updateLiveDataRegistration(0, progress);

            // The LiveData value is used directly as the container's visibility
            progressVisibility = ViewDataBinding.safeUnbox(progress != null ? progress.getValue() : null);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Worked example: a null fragment or a LiveData with no value unboxes to 0, which is
            // View.VISIBLE, so the progress container shows until the fragment supplies a value.
            this.progressContainer.setVisibility(progressVisibility);
        }
    }

}
