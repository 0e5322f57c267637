/*
 * Base type for a card layout that shows an address. It holds the card and nine text views located
 * in the inflated layout, plus three nullable variables for the address, a title and an error
 * flag. Subclasses pass in the view references through the constructor. No setters or binding
 * logic appear here, so how the variables reach the views is left to the subclass.
 */
package app.databinding;

import android.view.View;

import au.gov.welsarix.medicare.models.Address;

public abstract class AbstractAddressBinding extends androidx.databinding.ViewDataBinding {
    @androidx.annotation.NonNull
    public final android.widget.TextView errorIconText;
    @androidx.annotation.NonNull
    public final android.widget.TextView errorText;
    @androidx.annotation.NonNull
    public final android.widget.TextView notRecordedText;
    @androidx.annotation.NonNull
    public final android.widget.TextView titleText;
    @androidx.annotation.NonNull
    public final android.widget.TextView addressLineOneText;
    @androidx.annotation.NonNull
    public final android.widget.TextView addressLineTwoText;
    @androidx.annotation.NonNull
    public final android.widget.TextView postcodeText;
    @androidx.annotation.NonNull
    public final android.widget.TextView stateText;
    @androidx.annotation.NonNull
    public final android.widget.TextView localityText;
    @androidx.annotation.NonNull
    public final com.google.android.material.card.MaterialCardView cardView;

    /**
     * The view references arrive already located in the layout and are stored once. All ten are
     * declared non-null, so the subclass must pass every view it found, in this order, after the
     * three values for the base class.
     */
    protected AbstractAddressBinding(Object _bindingComponent, View _root, int _localFieldCount,
        com.google.android.material.card.MaterialCardView cardView,
        android.widget.TextView errorIconText,
        android.widget.TextView errorText,
        android.widget.TextView notRecordedText,
        android.widget.TextView titleText,
        android.widget.TextView addressLineOneText,
        android.widget.TextView addressLineTwoText,
        android.widget.TextView postcodeText,
        android.widget.TextView stateText,
        android.widget.TextView localityText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.errorIconText = errorIconText;
        this.errorText = errorText;
        this.notRecordedText = notRecordedText;
        this.titleText = titleText;
        this.addressLineOneText = addressLineOneText;
        this.addressLineTwoText = addressLineTwoText;
        this.postcodeText = postcodeText;
        this.stateText = stateText;
        this.localityText = localityText;
    }
    @androidx.annotation.Nullable
    protected Address mAddress;
    @androidx.annotation.Nullable
    protected String mTitle;
    /**
     * Boxed rather than primitive, so it can hold true, false or null, and it stays null until a
     * value is given.
     */
    @androidx.annotation.Nullable
    protected Boolean mError;
}
