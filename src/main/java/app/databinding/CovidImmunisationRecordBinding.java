/*
 * Connects a record screen's views to a CovidRecordViewModel and routes two button clicks to a
 * CovidImmunisationRecordActivity. The setters and twelve LiveData observers record what changed
 * as bits in mDirtyFlags and then ask for a rebind. executeBindings takes and clears those bits,
 * reads only the affected view-model values and pushes them into the views. Six included
 * label-text bindings get BtLabelTextItem objects from the view model and are rebound at the end
 * of each pass. Clicks go through two ClickListener objects into onClick, which calls the activity
 * held at that moment, so a later setActivity takes effect without any view update.
 */
package app.databinding;

import au.gov.welsarix.expressplus.medicare.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import au.gov.welsarix.expressplus.medicare.R;
import au.gov.welsarix.medicare.activities.CovidImmunisationRecordActivity;
import au.gov.welsarix.medicare.models.BtLabelTextItem;
import au.gov.welsarix.medicare.view.parallaximageview.ParallaxImageView;
import au.gov.welsarix.medicare.viewmodels.CovidRecordViewModel;

import app.callback.ClickListener;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;

import pl.droidsonroids.gif.GifImageView;

public class CovidImmunisationRecordBinding extends CovidImmunisationRecordBindingBase implements ClickListener.BindingClickCallback {

    /**
     * Describes the six layouts included inside the view at binding index 1, which mapBindings
     * uses to create their bindings at slots 14 to 19.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the resource ids of views that have an id but no binding expression to slots 20 to 31
     * of the bindings array, so mapBindings can find them.
     */
    private static final SparseIntArray sViewsWithIds;

    private final ConstraintLayout rootLayout;

    /**
     * Views and included bindings taken from fixed slots of the bindings array; the slot numbers
     * must match those used by sIncludes, sViewsWithIds and the layout's binding tags.
     */
    private final LinearLayout cirContainer;
    private final TextView adviceText;
    private final LabelTextItemBinding documentNumberInclude;
    private final FrameLayout errorContainer;
    private final LabelTextItemBinding ihiInclude;
    private final TextView errorText;
    private final LabelTextItemBinding vaccinationsInclude;
    private final FrameLayout progressContainer;
    private final LabelTextItemBinding disclaimerInclude;
    private final LabelTextItemBinding lastUpdatedInclude;
    private final LabelTextItemBinding versionInclude;
    /**
     * Click listeners attached in executeBindings; they are built from this binding and a source
     * id, and onClick looks up the activity only when a click arrives.
     */
    private final View.OnClickListener saveOfflineListener;
    private final View.OnClickListener googleWalletListener;

    /**
     * Pending-change bits, read and written under synchronized(this). Bits 0x1 to 0x800 belong to
     * the twelve LiveData fields with local ids 0 to 11 (bit = 1 << id), 0x1000 to the view model,
     * 0x2000 to the activity and 0x4000 to a full rebind. The -1 start value is replaced by
     * invalidateAll at the end of the constructor.
     */
    private long mDirtyFlags = -1L;

    static {
        // 32 is the total number of slots in the bindings array: indices 0 to 13 for tagged views,
        // 14 to 19 for includes and 20 to 31 for views that only have an id.
        sIncludes = new ViewDataBinding.IncludedLayouts(32);
        // All six includes use the bt_label_text_item layout and sit inside index 1, which the
        // constructor casts to the cirContainer LinearLayout.
        sIncludes.setIncludes(1, new String[]{"bt_label_text_item", "bt_label_text_item", "bt_label_text_item", "bt_label_text_item", "bt_label_text_item", "bt_label_text_item"}, new int[]{14, 15, 16, 17, 18, 19}, new int[]{R.layout.bt_label_text_item, R.layout.bt_label_text_item, R.layout.bt_label_text_item, R.layout.bt_label_text_item, R.layout.bt_label_text_item, R.layout.bt_label_text_item});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 20);
        sViewsWithIds.put(R.id.toolbar, 21);
        sViewsWithIds.put(R.id.covid_record_card, 22);
        sViewsWithIds.put(R.id.covid_record_coat_of_arms, 23);
        sViewsWithIds.put(R.id.covid_record_covid_text, 24);
        sViewsWithIds.put(R.id.covid_record_immuu_record_text, 25);
        sViewsWithIds.put(R.id.covid_record_shimmer, 26);
        sViewsWithIds.put(R.id.covid_record_coat_of_arms_image, 27);
        sViewsWithIds.put(R.id.covid_record_cust_info_mame, 28);
        sViewsWithIds.put(R.id.covid_record_cust_info_dob, 29);
        sViewsWithIds.put(R.id.covid_record_cust_info_valid_from, 30);
        sViewsWithIds.put(R.id.covid_record_cust_info_time, 31);
    }

    public CovidImmunisationRecordBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings walks the view tree once and returns an array whose slots hold the view or
        // included binding for each index, which the private constructor then casts.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 32, sIncludes, sViewsWithIds));
    }

    private CovidImmunisationRecordBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 12 is the localFieldCount, one observable slot for each LiveData handled in
        // onFieldChange. The views exposed by the superclass are cast here from their slots, and a
        // cast that does not match the inflated layout fails with ClassCastException during
        // construction.
        super(bindingComponent, view, 12
                , (AppBarLayout) bindings[20]
                , (CardView) bindings[22]
                , (ImageView) bindings[23]
                , (ParallaxImageView) bindings[27]
                , (TextView) bindings[24]
                , (TextView) bindings[29]
                , (TextView) bindings[4]
                , (TextView) bindings[28]
                , (TextView) bindings[3]
                , (TextClock) bindings[31]
                , (TextView) bindings[30]
                , (TextView) bindings[5]
                , (TextView) bindings[7]
                , (TextView) bindings[6]
                , (ImageView) bindings[9]
                , (TextView) bindings[25]
                , (Button) bindings[8]
                , (ShimmerFrameLayout) bindings[26]
                , (GifImageView) bindings[2]
                , (Toolbar) bindings[21]);

        // Clearing the tags removes the markers mapBindings used to find these views, which leaves
        // each view's tag free for other use.
        this.customerDobText.setTag(null);
        this.customerNameText.setTag(null);
        this.validFromText.setTag(null);
        this.validToText.setTag(null);
        this.validToLabel.setTag(null);
        this.googleWalletButton.setTag(null);
        this.saveOfflineButton.setTag(null);
        this.tickImage.setTag(null);

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.cirContainer = (LinearLayout) bindings[1];
        this.cirContainer.setTag(null);

        this.adviceText = (TextView) bindings[10];
        this.adviceText.setTag(null);

        this.documentNumberInclude = (LabelTextItemBinding) bindings[14];
        // setContainedBinding makes this binding the parent of the include, so the include's
        // rebind requests go through this binding's rebind.
        setContainedBinding(this.documentNumberInclude);

        this.errorContainer = (FrameLayout) bindings[11];
        this.errorContainer.setTag(null);

        this.ihiInclude = (LabelTextItemBinding) bindings[15];
        setContainedBinding(this.ihiInclude);

        this.errorText = (TextView) bindings[12];
        this.errorText.setTag(null);

        this.vaccinationsInclude = (LabelTextItemBinding) bindings[16];
        setContainedBinding(this.vaccinationsInclude);

        this.progressContainer = (FrameLayout) bindings[13];
        this.progressContainer.setTag(null);

        this.disclaimerInclude = (LabelTextItemBinding) bindings[17];
        setContainedBinding(this.disclaimerInclude);

        this.lastUpdatedInclude = (LabelTextItemBinding) bindings[18];
        setContainedBinding(this.lastUpdatedInclude);

        this.versionInclude = (LabelTextItemBinding) bindings[19];
        setContainedBinding(this.versionInclude);

        // setRootTag stores this binding on the root view so it can be retrieved from that view
        // later.
        setRootTag(view);
        // listeners
        saveOfflineListener = new ClickListener(this, 1);
        // The id 1 for saveOfflineListener and the id 2 for googleWalletListener are the sourceId
        // values that onClick switches on; changing one without the other leaves that button
        // without a handler.
        googleWalletListener = new ClickListener(this, 2);
        // Starting with a full invalidation makes the first executeBindings set every value and
        // attach the click listeners, which no other bit does.
        invalidateAll();
    }

    /**
     * Accepts the two variables this layout declares: the literal id 21 for the view model, which
     * is the same id setViewModel notifies, and BR.activity for the activity. Any other id returns
     * false so the caller knows the variable is not part of this layout. A value of the wrong type
     * throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        if (21 == variableId) {
            setViewModel((CovidRecordViewModel) value);
        } else if (BR.activity == variableId) {
            setActivity((CovidImmunisationRecordActivity) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Passes the owner on to every include so that their LiveData observations follow the same
     * lifecycle as this binding's.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.documentNumberInclude.setLifecycleOwner(lifecycleOwner);
        this.ihiInclude.setLifecycleOwner(lifecycleOwner);
        this.vaccinationsInclude.setLifecycleOwner(lifecycleOwner);
        this.disclaimerInclude.setLifecycleOwner(lifecycleOwner);
        this.lastUpdatedInclude.setLifecycleOwner(lifecycleOwner);
        this.versionInclude.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when a registered LiveData for local field 0 to 11 reports a change; each id goes to
     * a handler that sets bit 1 << id, so id 9 (the error text) sets 0x200. Returning true tells
     * the base class to schedule a rebind, and ids outside 0 to 11 return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeProgressBarVisibility((LiveData<Integer>) object, fieldId);
            case 1:
                return onChangeCustomerName((LiveData<String>) object, fieldId);
            case 2:
                return onChangeCustomerDob((LiveData<String>) object, fieldId);
            case 3:
                return onChangeTickDescription((LiveData<String>) object, fieldId);
            case 4:
                return onChangeValidFrom((LiveData<String>) object, fieldId);
            case 5:
                return onChangeGoogleWalletButtonVisibility((LiveData<Integer>) object, fieldId);
            case 6:
                return onChangeDateValidToVisibility((LiveData<Integer>) object, fieldId);
            case 7:
                return onChangeCirVisibility((LiveData<Integer>) object, fieldId);
            case 8:
                return onChangeErrorVisibility((LiveData<Integer>) object, fieldId);
            case 9:
                return onChangeErrorText((LiveData<String>) object, fieldId);
            case 10:
                return onChangeValidTo((LiveData<String>) object, fieldId);
            case 11:
                return onChangeAdviceText((LiveData<String>) object, fieldId);
        }
        return false;
    }


    /**
     * This handler and the eleven below differ only in the bit they set. A change is recorded only
     * when fieldId is BR._all, the id that LiveData changes arrive with. The lock stops the update
     * from racing with executeBindings clearing the flags.
     */
    private boolean onChangeProgressBarVisibility(LiveData<Integer> progressBarVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCustomerName(LiveData<String> customerName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCustomerDob(LiveData<String> customerDob, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTickDescription(LiveData<String> tickDescription, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeValidFrom(LiveData<String> validFrom, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeGoogleWalletButtonVisibility(LiveData<Integer> googleWalletButtonVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDateValidToVisibility(LiveData<Integer> dateValidToVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCirVisibility(LiveData<Integer> cirVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeErrorVisibility(LiveData<Integer> errorVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeErrorText(LiveData<String> errorText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeValidTo(LiveData<String> validTo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAdviceText(LiveData<String> adviceText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases. First it reads from the view model every value whose bit is set,
     * re-registering LiveData observers along the way. Then it writes those values into the views
     * under the same masks, and finally it rebinds the includes.
     */
    @Override
    protected void executeBindings() {
        // Copying and clearing the flags in one locked step means a change that arrives during
        // binding sets a fresh bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        int dateValidToVisibilityValue = 0;
        int progressBarVisibilityValue = 0;
        String customerDobValue = null;
        BtLabelTextItem vaccinationsItem = null;
        String tickDescriptionValue = null;
        String validFromValue = null;
        String errorTextValue = null;
        int cirVisibilityValue = 0;
        String customerNameValue = null;
        BtLabelTextItem documentNumberItem = null;
        int googleWalletButtonVisibilityValue = 0;
        BtLabelTextItem disclaimerItem = null;
        String validToValue = null;
        String adviceTextValue = null;
        BtLabelTextItem ihiItem = null;
        BtLabelTextItem lastUpdatedItem = null;
        BtLabelTextItem versionItem = null;
        // Reading the field once into a local keeps the whole pass on one view model, even if
        // setViewModel runs in the meantime.
        CovidRecordViewModel viewModel = this.viewModel;
        int errorVisibilityValue = 0;

        // 0x5fff covers the twelve LiveData bits, the view-model bit and the full-rebind bit but
        // not the activity bit 0x2000, so an activity change on its own skips every read.
        if ((dirtyFlags & 0x5fffL) != 0) {


            // The six label-text items are plain values, not LiveData, so they are re-read only
            // when the view model is replaced or everything is invalidated. Changing what these
            // getters return without calling setViewModel or invalidateAll does not refresh the
            // includes.
            if ((dirtyFlags & 0x5000L) != 0) {

                // With no view model the items stay null and are passed to the includes as null.
                if (viewModel != null) {
                    // read viewModel.vaccinations
                    vaccinationsItem = viewModel.getVaccinations();
                    // read viewModel.ihi
                    ihiItem = viewModel.getIhi();
                    // read viewModel.lastUpdated
                    lastUpdatedItem = viewModel.getLastUpdated();
                    // read viewModel.documentNumber
                    documentNumberItem = viewModel.getDocumentNumber();
                    // read viewModel.version
                    versionItem = viewModel.getVersion();
                    // read viewModel.disclaimer
                    disclaimerItem = viewModel.getDisclaimer();
                }
            }
            // Each LiveData block uses the mask 0x5000 plus its own bit, so it runs for a new view
            // model, a full rebind, or a change to that one LiveData. For example, a progress
            // change sets only 0x1: 0x1 & 0x5001 is nonzero, while the mask of every other block
            // gives zero.
            if ((dirtyFlags & 0x5001L) != 0) {

                LiveData<Integer> progressBarVisibility = null;
                if (viewModel != null) {
                    progressBarVisibility = viewModel.getProgressBarVisibility();
                }
                // Points the observer for local field 0 at the current LiveData, dropping the one
                // on a previous view model's LiveData; passing null, when there is no view model,
                // just removes it.
                updateLiveDataRegistration(0, progressBarVisibility);


                // safeUnbox turns a null Integer into 0, which as a visibility is View.VISIBLE, so
                // a visibility LiveData with no value shows its view.
                if (progressBarVisibility != null) {
                    // read viewModel.progressBarVisibility.getValue()
                    progressBarVisibilityValue = ViewDataBinding.safeUnbox(progressBarVisibility.getValue());
                }
            }
            if ((dirtyFlags & 0x5002L) != 0) {

                LiveData<String> customerName = null;
                if (viewModel != null) {
                    customerName = viewModel.getCustomerName();
                }
                updateLiveDataRegistration(1, customerName);


                if (customerName != null) {
                    // read viewModel.customerName.getValue()
                    customerNameValue = customerName.getValue();
                }
            }
            if ((dirtyFlags & 0x5004L) != 0) {

                LiveData<String> customerDob = null;
                if (viewModel != null) {
                    customerDob = viewModel.getCustomerDob();
                }
                updateLiveDataRegistration(2, customerDob);


                if (customerDob != null) {
                    // read viewModel.customerDob.getValue()
                    customerDobValue = customerDob.getValue();
                }
            }
            if ((dirtyFlags & 0x5008L) != 0) {

                LiveData<String> tickDescription = null;
                if (viewModel != null) {
                    tickDescription = viewModel.getTickDescription();
                }
                updateLiveDataRegistration(3, tickDescription);


                if (tickDescription != null) {
                    // read viewModel.tickDescription.getValue()
                    tickDescriptionValue = tickDescription.getValue();
                }
            }
            if ((dirtyFlags & 0x5010L) != 0) {

                LiveData<String> validFrom = null;
                if (viewModel != null) {
                    validFrom = viewModel.getValidFrom();
                }
                updateLiveDataRegistration(4, validFrom);


                if (validFrom != null) {
                    // read viewModel.validFrom.getValue()
                    validFromValue = validFrom.getValue();
                }
            }
            if ((dirtyFlags & 0x5020L) != 0) {

                LiveData<Integer> googleWalletButtonVisibility = null;
                if (viewModel != null) {
                    googleWalletButtonVisibility = viewModel.getGoogleWalletButtonVisibility();
                }
                updateLiveDataRegistration(5, googleWalletButtonVisibility);


                if (googleWalletButtonVisibility != null) {
                    // read viewModel.googleWalletButtonVisibility.getValue()
                    googleWalletButtonVisibilityValue = ViewDataBinding.safeUnbox(googleWalletButtonVisibility.getValue());
                }
            }
            if ((dirtyFlags & 0x5040L) != 0) {

                LiveData<Integer> dateValidToVisibility = null;
                if (viewModel != null) {
                    dateValidToVisibility = viewModel.getDateValidToVisibility();
                }
                updateLiveDataRegistration(6, dateValidToVisibility);


                if (dateValidToVisibility != null) {
                    // read viewModel.dateValidToVisibility.getValue()
                    dateValidToVisibilityValue = ViewDataBinding.safeUnbox(dateValidToVisibility.getValue());
                }
            }
            if ((dirtyFlags & 0x5080L) != 0) {

                LiveData<Integer> cirVisibility = null;
                if (viewModel != null) {
                    cirVisibility = viewModel.getCirVisibility();
                }
                updateLiveDataRegistration(7, cirVisibility);


                if (cirVisibility != null) {
                    // read viewModel.cirVisibility.getValue()
                    cirVisibilityValue = ViewDataBinding.safeUnbox(cirVisibility.getValue());
                }
            }
            if ((dirtyFlags & 0x5100L) != 0) {

                LiveData<Integer> errorVisibility = null;
                if (viewModel != null) {
                    errorVisibility = viewModel.getErrorVisibility();
                }
                updateLiveDataRegistration(8, errorVisibility);


                if (errorVisibility != null) {
                    // read viewModel.errorVisibility.getValue()
                    errorVisibilityValue = ViewDataBinding.safeUnbox(errorVisibility.getValue());
                }
            }
            if ((dirtyFlags & 0x5200L) != 0) {

                LiveData<String> errorText = null;
                if (viewModel != null) {
                    errorText = viewModel.getErrorText();
                }
                updateLiveDataRegistration(9, errorText);


                if (errorText != null) {
                    // read viewModel.errorText.getValue()
                    errorTextValue = errorText.getValue();
                }
            }
            if ((dirtyFlags & 0x5400L) != 0) {

                LiveData<String> validTo = null;
                if (viewModel != null) {
                    validTo = viewModel.getValidTo();
                }
                updateLiveDataRegistration(10, validTo);


                if (validTo != null) {
                    // read viewModel.validTo.getValue()
                    validToValue = validTo.getValue();
                }
            }
            if ((dirtyFlags & 0x5800L) != 0) {

                LiveData<String> adviceText = null;
                if (viewModel != null) {
                    adviceText = viewModel.getAdviceText();
                }
                updateLiveDataRegistration(11, adviceText);


                if (adviceText != null) {
                    // read viewModel.adviceText.getValue()
                    adviceTextValue = adviceText.getValue();
                }
            }
        }

        // Each write uses the same mask as its matching read above, so a view is touched only when
        // its local holds a value that was actually read; a mismatched mask would push a default 0
        // or null into the view.
        if ((dirtyFlags & 0x5004L) != 0) {

            TextViewBindingAdapter.setText(this.customerDobText, customerDobValue);
        }
        if ((dirtyFlags & 0x5002L) != 0) {

            TextViewBindingAdapter.setText(this.customerNameText, customerNameValue);
        }
        if ((dirtyFlags & 0x5010L) != 0) {

            TextViewBindingAdapter.setText(this.validFromText, validFromValue);
        }
        if ((dirtyFlags & 0x5400L) != 0) {

            TextViewBindingAdapter.setText(this.validToText, validToValue);
        }
        // One LiveData drives the visibility of both validToText and validToLabel, so they show
        // and hide together.
        if ((dirtyFlags & 0x5040L) != 0) {

            this.validToText.setVisibility(dateValidToVisibilityValue);
            this.validToLabel.setVisibility(dateValidToVisibilityValue);
        }
        if ((dirtyFlags & 0x5020L) != 0) {

            this.googleWalletButton.setVisibility(googleWalletButtonVisibilityValue);
        }
        // Only the full-rebind bit attaches the listeners; the listener objects never change, so
        // setting them on each full rebind is enough.
        if ((dirtyFlags & 0x4000L) != 0) {

            this.googleWalletButton.setOnClickListener(this.googleWalletListener);
            this.saveOfflineButton.setOnClickListener(this.saveOfflineListener);
        }
        if ((dirtyFlags & 0x5008L) != 0) {

            // The build-version check guards setContentDescription for API level 4 and up; the
            // value is the tick description text read above.
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.tickImage.setContentDescription(tickDescriptionValue);
            }
        }
        if ((dirtyFlags & 0x5080L) != 0) {

            this.cirContainer.setVisibility(cirVisibilityValue);
        }
        if ((dirtyFlags & 0x5800L) != 0) {

            TextViewBindingAdapter.setText(this.adviceText, adviceTextValue);
        }
        // All six includes get their items together, because the items share one read block.
        if ((dirtyFlags & 0x5000L) != 0) {

            this.documentNumberInclude.setItem(documentNumberItem);
            this.ihiInclude.setItem(ihiItem);
            this.vaccinationsInclude.setItem(vaccinationsItem);
            this.disclaimerInclude.setItem(disclaimerItem);
            this.lastUpdatedInclude.setItem(lastUpdatedItem);
            this.versionInclude.setItem(versionItem);
        }
        if ((dirtyFlags & 0x5100L) != 0) {

            this.errorContainer.setVisibility(errorVisibilityValue);
        }
        if ((dirtyFlags & 0x5200L) != 0) {

            TextViewBindingAdapter.setText(this.errorText, errorTextValue);
        }
        if ((dirtyFlags & 0x5001L) != 0) {

            this.progressContainer.setVisibility(progressBarVisibilityValue);
        }
        // The includes are executed last so that the items just set on them are applied in this
        // same pass.
        ViewDataBinding.executeBindingsOn(documentNumberInclude);
        ViewDataBinding.executeBindingsOn(ihiInclude);
        ViewDataBinding.executeBindingsOn(vaccinationsInclude);
        ViewDataBinding.executeBindingsOn(disclaimerInclude);
        ViewDataBinding.executeBindingsOn(lastUpdatedInclude);
        ViewDataBinding.executeBindingsOn(versionInclude);
    }

    /**
     * Assigns rather than ORs, because 0x4000 is part of every mask in executeBindings, so it
     * alone covers all reads and writes and the older bits add nothing. Each include is
     * invalidated too, and requestRebind schedules the pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x4000L;
        }
        this.documentNumberInclude.invalidateAll();
        this.ihiInclude.invalidateAll();
        this.vaccinationsInclude.invalidateAll();
        this.disclaimerInclude.invalidateAll();
        this.lastUpdatedInclude.invalidateAll();
        this.versionInclude.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has any dirty bit or any of the six includes has
     * pending bindings. It checks in that order and stops at the first hit.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (documentNumberInclude.hasPendingBindings()) {
            return true;
        }
        if (ihiInclude.hasPendingBindings()) {
            return true;
        }
        if (vaccinationsInclude.hasPendingBindings()) {
            return true;
        }
        if (disclaimerInclude.hasPendingBindings()) {
            return true;
        }
        if (lastUpdatedInclude.hasPendingBindings()) {
            return true;
        }
        if (versionInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }


    /**
     * Handles clicks forwarded by the two ClickListener objects. Source 1 calls saveOffline and
     * source 2 calls addCovidCertToGoogleWallet on the activity held when the click happens,
     * passing the clicked view. When no activity is set the click is ignored, and other source ids
     * do nothing.
     */
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                boolean activityJavaLangObjectNull = false;
                CovidImmunisationRecordActivity activity = this.activity;


                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activity.saveOffline(callbackArg_0);
                }
                break;
            }
            case 2: {
                boolean activityJavaLangObjectNull = false;
                CovidImmunisationRecordActivity activity = this.activity;


                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activity.addCovidCertToGoogleWallet(callbackArg_0);
                }
                break;
            }
        }
    }

    /**
     * Stores the activity and marks bit 0x2000. No block in executeBindings tests that bit, so the
     * rebind it requests changes no views; the new activity is used by the next click through
     * onClick.
     */
    @Override
    public void setActivity(CovidImmunisationRecordActivity Activity) {

        this.activity = Activity;
        synchronized (this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    /**
     * Stores the view model and marks 0x1000, which is in every read mask, so the next pass
     * re-reads every getter and moves all twelve LiveData observers to the new model's LiveData. A
     * null model clears the text values, sets the visibilities to 0 and passes null items to the
     * includes.
     */
    public void setViewModel(CovidRecordViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1000L;
        }
        // 21 must stay equal to the id that setVariable tests for the view model.
        notifyPropertyChanged(21);
        super.requestRebind();
    }
}
