/*
 * Binds a BooleanRadioViewModel to a single LinearRadioGroup in both directions. The model's
 * visibility, selected value and option list flow into the group, and the user's selection flows
 * back into the model through valueListener. Model setters and property callbacks mark bits in
 * mDirtyFlags: 0x1 model, 0x2 visibility, 0x4 value, 0x8 values and 0x10 full invalidation.
 * executeBindings then re-applies only the parts those bits cover.
 */
package app.databinding;

import au.gov.welsarix.expressplus.medicare.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import au.gov.welsarix.medicare.viewmodels.BooleanRadioViewModel;
import au.gov.welsarix.medicare.widgets.LinearRadioGroup;

import java.util.List;

import v1.RadioGroupBindingAdapters;

public class BooleanRadioBindingImpl extends AbstractBooleanRadioBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    /**
     * The group is the root view, bindings[0], and the only bound view.
     */
    private final LinearRadioGroup radioGroup;

    public BooleanRadioBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private BooleanRadioBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, which setModel takes for the model.
        super(bindingComponent, root, 1);
        radioGroup = (LinearRadioGroup) bindings[0];
        radioGroup.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private long mDirtyFlags = -1L;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 matches every mask below and is the only bit that attaches the change listener,
            // so the listener is installed on the first bind after construction or after
            // invalidateAll.
            mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onViewModelChanged((BooleanRadioViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 21 is accepted; any other id returns false.
        if (21 == variableId) {
            setModel((BooleanRadioViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }


    @Override
    public void setModel(BooleanRadioViewModel Model) {
        // Registers the model in slot 0, so its property notifications reach onViewModelChanged.
        updateRegistration(0, Model);
        this.model = Model;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    private boolean onViewModelChanged(BooleanRadioViewModel viewModel, int fieldId) {
        // Each property maps to its own bit. A values change only resets the options, a value
        // change only re-selects and a visibility change only shows or hides the group.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == BR.visibility) {
            synchronized (this) {
                mDirtyFlags |= 2;
            }
            return true;
        } else if (fieldId == BR.value) {
            synchronized (this) {
                mDirtyFlags |= 4;
            }
            return true;
        } else if (fieldId == BR.values) {
            synchronized (this) {
                mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelValue = null;
        List viewModelValues = null;
        BooleanRadioViewModel viewModel = model;
        // Stays 0 (View.VISIBLE) when the model is null, so a missing model leaves the group
        // shown.
        int viewModelVisibility = 0;

        // Only the bindings whose dirty bits are set get re-applied
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    viewModelValues = viewModel.getValues();
                }
            }
            if ((dirtyFlags & 0x15L) != 0) {
                if (viewModel != null) {
                    viewModelValue = viewModel.getValue();
                }
            }
            if ((dirtyFlags & 0x13L) != 0) {
                if (viewModel != null) {
                    viewModelVisibility = viewModel.getVisibility();
                }
            }
        }
        if ((dirtyFlags & 0x13L) != 0) {
            radioGroup.setVisibility(viewModelVisibility);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            RadioGroupBindingAdapters.setRadioValue(this.radioGroup, viewModelValue);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            RadioGroupBindingAdapters.setRadioChangeListener(this.radioGroup, valueListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // The option list is passed as a raw List and is null when there is no model.
            radioGroup.setValues(viewModelValues);
        }
    }

    // Writes the selected radio value back into the view model
    private InverseBindingListener valueListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the current selection from the group; with no model the choice is dropped
            // rather than stored.
            String value = RadioGroupBindingAdapters.getRadioValue(radioGroup);
            BooleanRadioViewModel viewModelValue = model;
            boolean nullableViewModel = viewModelValue != null;
            if (nullableViewModel) {
                viewModelValue.setValue(value);
            }
        }
    };

    static {
        // With no includes and no id lookups, the group is found by its tag alone.
        sIncludes = null;
        sViewsWithIds = null;
    }
}
