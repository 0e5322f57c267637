/*
 * Binds an Address, an error flag and a title onto an address card layout of eleven views, keeping
 * the card's text, visibility and colours in step with those values. Setters and observable
 * callbacks only record dirty bits in mDirtyFlags under the instance lock and then request a
 * rebind. executeBindings later snapshots and clears those bits and touches only the views whose
 * inputs changed. Bit 0x1 is the address, 0x2 the error, 0x4 the title, 0x8 the address's
 * isNotRecorded property and 0x10 a full invalidation, so each mask below is a union of these
 * bits.
 */
package app.databinding;

import au.gov.welsarix.expressplus.medicare.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import au.gov.welsarix.expressplus.medicare.R;
import au.gov.welsarix.medicare.models.Address;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class AddressBindingImpl extends AbstractAddressBinding {


    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    /**
     * Root view, bindings[0]; kept here because the superclass constructor receives only the ten
     * child views.
     */
    private final ConstraintLayout constraintLayout;
    public AddressBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the tagged layout and returns an array of 11 views, one per binding
        // index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private AddressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one observable slot, which setAddress uses for the
        // address. The views are passed in the superclass's parameter order, not in index order.
        super(bindingComponent, root, 1
                , (com.google.android.material.card.MaterialCardView) bindings[1]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[6]
        );
        // Clearing each view's tag removes the binding marker that mapBindings read from the
        // layout.
        this.cardView.setTag(null);
        this.constraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.constraintLayout.setTag(null);
        this.errorIconText.setTag(null);
        this.errorText.setTag(null);
        this.notRecordedText.setTag(null);
        this.titleText.setTag(null);
        this.addressLineOneText.setTag(null);
        this.addressLineTwoText.setTag(null);
        this.postcodeText.setTag(null);
        this.stateText.setTag(null);
        this.localityText.setTag(null);
        // Tags the root with this binding, so the binding can later be looked up from its view.
        setRootTag(root);
        // Forces a first full bind; without it nothing would show until a setter ran.
        invalidateAll();
    }

    /**
     * Starts with all bits set, so hasPendingBindings reports true before the first
     * executeBindings clears it.
     */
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
            // Overwrites rather than ORs: 0x10 alone matches every mask in executeBindings, so all
            // views are rebound.
            mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the address registered in setAddress; no other slot is used, so any
        // other id reports no change.
        switch (localFieldId) {
            case 0:
                return onAddressChanged((Address) object, fieldId);
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 21 routes to setAddress; unknown ids return false, which tells the caller that the
        // variable does not belong to this layout.
        if (21 == variableId) {
            setAddress((Address) variable);
        } else if (BR.error == variableId) {
            setError((java.lang.Boolean) variable);
        } else if (BR.title == variableId) {
            setTitle((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
    /**
     * Stored in mError. Null is treated as no error.
     */
    public void setError(@Nullable Boolean error) {
        this.mError = error;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.error);
        super.requestRebind();
    }
    public void setAddress(@Nullable Address address) {
        // Moves the slot 0 observable registration to the new address, so property changes on it
        // reach onAddressChanged.
        updateRegistration(0, address);
        this.mAddress = address;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    public void setTitle(@Nullable String title) {
        this.mTitle = title;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }
    private boolean onAddressChanged(Address address, int fieldId) {
        // BR._all marks the whole address dirty (0x1) and every line is reread. An isNotRecorded
        // change sets only 0x8, which only mask 0x19 includes, so the address lines stay
        // untouched. Other field ids return false.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.isNotRecorded) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags under the lock, so a setter running during this pass sets
        // fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Address address = this.mAddress;
        java.lang.Boolean error = this.mError;
        String title = this.mTitle;

        java.lang.String addressAddressLine2 = null;
        java.lang.String addressLocality = null;
        java.lang.String addressState = null;
        java.lang.String addressPostCode = null;
        java.lang.String addressAddressLine1 = null;
        int addressLineTwoVisibility = 0;
        int addressNotRecordedVisibility = 0;
        int errorVisibility = 0;
        int colourId = 0;
        int labelColourId = 0;

        // 0x19 covers a new address, an isNotRecorded change and a full invalidation.
        if ((dirtyFlags & 0x19L) != 0) {
            if ((dirtyFlags & 0x11L) != 0) {
                if (address != null) {
                    addressLocality = address.getLocality();
                    addressAddressLine2 = address.getAddressLine2();
                    addressState = address.getState();
                    addressPostCode = address.getPostCode();
                    addressAddressLine1 = address.getAddressLine1();
                }
                // Worked example: a second line of null or "" gives length 0 and hides
                // addressLineTwoText (GONE); "Unit 3" gives 6 and shows it.
                boolean hasAddressLine2 = ((addressAddressLine2 != null) ? addressAddressLine2.length() : 0) > 0;
                if ((dirtyFlags & 0x11L) != 0) {
                    dirtyFlags |= hasAddressLine2 ? 0x4000L : 0x2000L;
                }
                addressLineTwoVisibility = hasAddressLine2 ? View.VISIBLE : View.GONE;
            }
            // A null address and a null flag both unbox to false, so notRecordedText is GONE.
            boolean addressNotRecorded = ViewDataBinding.safeUnbox(address != null ? address.getIsNotRecorded() : false);
            if ((dirtyFlags & 0x19L) != 0) {
                dirtyFlags |= addressNotRecorded ? 0x100L : 0x80L;
            }
            addressNotRecordedVisibility = addressNotRecorded ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // A null error unboxes to false, which gives the normal border, hidden error views and
            // the mid-grey label.
            boolean hasError = ViewDataBinding.safeUnbox(error);
            if ((dirtyFlags & 0x12L) != 0) {
                if (hasError) {
                    dirtyFlags |= 0x40L | 0x400L | 0x1000L;
                } else {
                    dirtyFlags |= 0x20L | 0x200L | 0x800L;
                }
            }
            errorVisibility = hasError ? View.VISIBLE : View.GONE;

            // Colours are resolved against each view's context: the card for the stroke and
            // titleText for the label.
            colourId = ViewDataBinding.getColorFromResource(this.cardView, hasError ? R.color.card_view_border_error_color : R.color.card_view_border_colour);
            labelColourId = hasError ? ViewDataBinding.getColorFromResource(this.titleText, R.color.errorColour) : ViewDataBinding.getColorFromResource(this.titleText, R.color.styleGuideMidGrey);
        }

        if ((dirtyFlags & 0x12L) != 0) {
            cardView.setStrokeColor(colourId);
            errorIconText.setVisibility(errorVisibility);
            errorText.setVisibility(errorVisibility);
            titleText.setTextColor(labelColourId);

        }
        if ((dirtyFlags & 0x19L) != 0) {
            notRecordedText.setVisibility(addressNotRecordedVisibility);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // The title goes into titleText, and its colour is set by the error branch above.
            TextViewBindingAdapter.setText(this.titleText, title);
        }
        // Runs for a new address or a full invalidation; a null address sets every line to null
        // text and hides line two.
        if ((dirtyFlags & 0x11L) != 0) {
            TextViewBindingAdapter.setText(this.addressLineOneText, addressAddressLine1);
            TextViewBindingAdapter.setText(this.addressLineTwoText, addressAddressLine2);
            this.addressLineTwoText.setVisibility(addressLineTwoVisibility);
            TextViewBindingAdapter.setText(this.postcodeText, addressPostCode);
            TextViewBindingAdapter.setText(this.stateText, addressState);
            TextViewBindingAdapter.setText(this.localityText, addressLocality);
        }
    }

    static {
        // No included layouts and no views looked up by id, so mapBindings finds every view by its
        // tag alone.
        sIncludes = null;
        sViewsWithIds = null;
    }



}
