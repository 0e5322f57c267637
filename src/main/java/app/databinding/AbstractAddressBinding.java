package app.databinding;

import android.view.View;

import au.gov.welsarix.medicare.models.Address;

/**
 * Base holding the ten views of an address card and three nullable variables for implementations
 * to bind.
 */
public abstract class AbstractAddressBinding extends androidx.databinding.ViewDataBinding {
    @androidx.annotation.NonNull
    public final android.widget.TextView addressLineOneText;
    @androidx.annotation.NonNull
    public final android.widget.TextView addressLineTwoText;
    @androidx.annotation.NonNull
    public final android.widget.TextView suburbText;
    @androidx.annotation.NonNull
    public final android.widget.TextView stateText;
    @androidx.annotation.NonNull
    public final android.widget.TextView postcodeText;
    @androidx.annotation.NonNull
    public final android.widget.TextView countryText;
    @androidx.annotation.NonNull
    public final android.widget.TextView typeText;
    @androidx.annotation.NonNull
    public final android.widget.TextView statusText;
    @androidx.annotation.NonNull
    public final android.widget.TextView detailText;
    @androidx.annotation.NonNull
    public final com.google.android.material.card.MaterialCardView cardView;

    /**
     * Parameter order differs from field order: cardView comes first, then the text views. A swap
     * among the nine TextViews still compiles, so callers must keep this order.
     */
    protected AbstractAddressBinding(Object _bindingComponent, View _root, int _localFieldCount,
        com.google.android.material.card.MaterialCardView cardView,
        android.widget.TextView addressLineOneText,
        android.widget.TextView addressLineTwoText,
        android.widget.TextView suburbText,
        android.widget.TextView stateText,
        android.widget.TextView postcodeText,
        android.widget.TextView countryText,
        android.widget.TextView typeText,
        android.widget.TextView statusText,
        android.widget.TextView detailText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.addressLineOneText = addressLineOneText;
        this.addressLineTwoText = addressLineTwoText;
        this.suburbText = suburbText;
        this.stateText = stateText;
        this.postcodeText = postcodeText;
        this.countryText = countryText;
        this.typeText = typeText;
        this.statusText = statusText;
        this.detailText = detailText;
    }
    @androidx.annotation.Nullable
    protected Address mAddress;
    @androidx.annotation.Nullable
    protected String mText;
    /**
     * A Boolean box, so null is a third state apart from true and false.
     */
    @androidx.annotation.Nullable
    protected Boolean mShowText;
}
