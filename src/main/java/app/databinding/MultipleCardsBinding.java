/*
 * Binds a two-field form, medicareNumber and irn, to a HomeViewModel in both directions. Values
 * from the view model are written into the inputs, and each edit goes back to the model through an
 * InverseBindingListener attached as a text watcher. The two error LiveData values are observed as
 * local fields 0 and 1. When either emits, onFieldChange sets its bit and the error on the
 * matching TextInputLayout is refreshed. A tap on cancel calls pressedCancelOnMultiCard. The view
 * model itself is not observed, so input text is reloaded only by setViewModel or invalidateAll.
 */
package app.databinding;

import au.gov.welsarix.expressplus.medicare.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import v1.TextBindingAdapters;
import au.gov.welsarix.expressplus.medicare.R;
import au.gov.welsarix.medicare.view.DhsMessageBox;
import au.gov.welsarix.medicare.viewmodels.HomeViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.callback.ClickListener;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class MultipleCardsBinding extends MultipleCardsBaseBinding implements ClickListener.BindingClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    private final View.OnClickListener clickCallback;
    // two-way binding: writes the edited text back to the view model
    private InverseBindingListener medicareNumberListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String viewModelMedicareNumber = TextViewBindingAdapter.getTextString(medicareNumberInput);
            HomeViewModel viewModel = MultipleCardsBinding.this.viewModel;
            if (viewModel != null) {
                viewModel.setMedicareNumber(viewModelMedicareNumber);
            }
        }
    };
    /**
     * Same write-back for the irn input: each change calls setIrn, and an edit made while no view
     * model is set is dropped.
     */
    private InverseBindingListener irnListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String viewModelIrn = TextViewBindingAdapter.getTextString(irnInput);
            HomeViewModel viewModel = MultipleCardsBinding.this.viewModel;
            if (viewModel != null) {
                viewModel.setIrn(viewModelIrn);
            }
        }
    };
    /**
     * Starts with every bit set until the constructor's invalidateAll sets it to 0x8.
     */
    private long dirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_multiple_cards, 6);
        sViewsWithIds.put(R.id.tv_multiple_cards_sub_text, 7);
        sViewsWithIds.put(R.id.tv_find_card_details, 8);
        sViewsWithIds.put(R.id.message_box, 9);
        sViewsWithIds.put(R.id.btn_continue, 10);
    }

    public MultipleCardsBinding(DataBindingComponent bindingComponent, View root) {
        // The array has 11 slots: tagged views at 0 to 5 and the five id views at 6 to 10.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private MultipleCardsBinding(DataBindingComponent bindingComponent, View root,
                                 Object[] bindings) {
        // Two local fields are reserved for the irnError and medicareNumberError observations.
        super(bindingComponent, root, 2
                , (Button) bindings[5]
                , (Button) bindings[10]
                , (DhsMessageBox) bindings[9]
                , (TextInputEditText) bindings[2]
                , (TextInputEditText) bindings[4]
                , (TextInputLayout) bindings[1]
                , (TextInputLayout) bindings[3]
                , (TextView) bindings[8]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
        );
        // Only views found by binding tag have their tags cleared; the id-found views keep theirs.
        this.cancelButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.medicareNumberInput.setTag(null);
        this.irnInput.setTag(null);
        this.medicareNumberLayout.setTag(null);
        this.irnLayout.setTag(null);
        setRootTag(root);
        // listeners
        clickCallback = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 falls inside every mask used below (0xf, 0xd, 0xe, 0xc), so a full rebind
            // refreshes the listeners, both texts and both errors.
            dirtyFlags = 0x8L;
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
        // Only BR.viewModel is handled, and any other id returns false. A value of the wrong type fails
        // the cast with ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(HomeViewModel viewModel) {
        // Not registered for observation: only bit 0x4 is set, which reloads both texts and both
        // errors, while later field changes in the model are not seen here.
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The casts hold because slots 0 and 1 are only ever registered with LiveData
                // values in executeBindings.
                return onChangeIrnError((LiveData<String>) object, fieldId);
            case 1 :
                return onChangeMedicareNumberError((LiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIrnError(LiveData<String> irnError, int fieldId) {
        // Only a change to all fields is acted on; any other field id is ignored and causes no
        // rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMedicareNumberError(LiveData<String> medicareNumberError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int callbackId, View callbackArg_0) {
        HomeViewModel viewModel = this.viewModel;
        // With no view model set, cancel does nothing.
        if (viewModel != null) {
            viewModel.pressedCancelOnMultiCard();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        HomeViewModel viewModel = this.viewModel;
        String viewModelIrn = null;
        LiveData<String> viewModelMedicareNumberError = null;
        LiveData<String> viewModelIrnError = null;
        String viewModelMedicareNumberErrorValue = null;
        String viewModelIrnErrorValue = null;
        String viewModelMedicareNumber = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // Example: irnError emits, giving flags 0x1; 0x1 & 0xd is non-zero while 0x1 & 0xe and
            // 0x1 & 0xc are zero, so only the irn error is reread and shown, and text being typed
            // is not overwritten.
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.irnError
                    viewModelIrnError = viewModel.getIrnError();
                }
                // Re-registering slot 0 on each pass moves the observation to the current
                // LiveData, so a new view model's error replaces the old one; a null value ends
                // the observation.
                updateLiveDataRegistration(0, viewModelIrnError);
                if (viewModelIrnError != null) {
                    viewModelIrnErrorValue = viewModelIrnError.getValue();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    // read viewModel.medicareNumberError
                    viewModelMedicareNumberError = viewModel.getMedicareNumberError();
                }
                updateLiveDataRegistration(1, viewModelMedicareNumberError);
                if (viewModelMedicareNumberError != null) {
                    viewModelMedicareNumberErrorValue = viewModelMedicareNumberError.getValue();
                }
            }
            // The text values are reread only for a new view model or a full rebind, since the
            // error bits 0x1 and 0x2 lie outside 0xc.
            if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
                viewModelIrn = viewModel.getIrn();
                viewModelMedicareNumber = viewModel.getMedicareNumber();
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.cancelButton.setOnClickListener(clickCallback);
            // The watchers are attached once per full rebind, and only the after-change hook is
            // given, so each edit goes straight back to the view model.
            TextViewBindingAdapter.setTextWatcher(this.medicareNumberInput, null, null, null, medicareNumberListener);
            TextViewBindingAdapter.setTextWatcher(this.irnInput, null, null, null, irnListener);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // TextViewBindingAdapter.setText skips the write when the text is unchanged, so the
            // value the watcher just stored does not reset the input.
            TextViewBindingAdapter.setText(this.medicareNumberInput, viewModelMedicareNumber);
            TextViewBindingAdapter.setText(this.irnInput, viewModelIrn);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // A null error value is passed through when no view model or LiveData is set, or when
            // the LiveData holds no value.
            TextBindingAdapters.setTextInputError(this.medicareNumberLayout, viewModelMedicareNumberErrorValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextBindingAdapters.setTextInputError(this.irnLayout, viewModelIrnErrorValue);
        }
    }
    /* flag mapping

        flag 0 (0x1L): viewModel.irnError
        flag 1 (0x2L): viewModel.medicareNumberError
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
