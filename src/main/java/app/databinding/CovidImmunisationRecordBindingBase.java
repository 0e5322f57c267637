/*
 * Holds the views of the COVID-19 certificate screen as final public fields, set once in the
 * constructor, along with the view model and activity that a concrete subclass binds. The subclass
 * passes the views it located, plus its count of observed fields, which goes straight to
 * ViewDataBinding. setActivity is left for that subclass to implement. The two getters give direct
 * access to the tick image, and to a progress view that is found by id rather than held in a
 * field.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import au.gov.welsarix.expressplus.medicare.R;
import au.gov.welsarix.medicare.activities.CovidImmunisationRecordActivity;
import au.gov.welsarix.medicare.view.parallaximageview.ParallaxImageView;
import au.gov.welsarix.medicare.viewmodels.CovidRecordViewModel;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;

import pl.droidsonroids.gif.GifImageView;

/**
 * Base binding of the COVID-19 certificate screen: the views that the screen and the binding
 * use, the view model and the activity that takes the button clicks.
 */
public abstract class CovidImmunisationRecordBindingBase extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final CardView recordCard;
    public final ImageView coatOfArms;
    public final ParallaxImageView parallaxImageView;
    public final TextView covidText;
    public final TextView customerDobLabel;
    public final TextView customerDobText;
    public final TextView customerNameLabel;
    public final TextView customerNameText;
    public final TextClock timeClock;
    public final TextView validFromLabel;
    public final TextView validFromText;
    public final TextView validToText;
    public final TextView validToLabel;
    public final ImageView googleWalletButton;
    public final TextView recordText;
    public final Button saveOfflineButton;
    public final ShimmerFrameLayout shimmerLayout;
    public final GifImageView tickImage;
    public final Toolbar toolbar;
    /**
     * Protected so that the subclass's setters can store the values its executeBindings reads.
     * Nothing in this base class reads either field.
     */
    protected CovidRecordViewModel viewModel;
    protected CovidImmunisationRecordActivity activity;

    /**
     * Each view is assigned once to a final field, so a view cannot be swapped after construction.
     */
    protected CovidImmunisationRecordBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appBar
        , CardView recordCard
        , ImageView coatOfArms
        , ParallaxImageView parallaxImageView
        , TextView covidText
        , TextView customerDobLabel
        , TextView customerDobText
        , TextView customerNameLabel
        , TextView customerNameText
        , TextClock timeClock
        , TextView validFromLabel
        , TextView validFromText
        , TextView validToText
        , TextView validToLabel
        , ImageView googleWalletButton
        , TextView recordText
        , Button saveOfflineButton
        , ShimmerFrameLayout shimmerLayout
        , GifImageView tickImage
        , Toolbar toolbar
    ) {
        // _localFieldCount sizes ViewDataBinding's table of observed fields, so it must cover
        // every slot the subclass registers.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.recordCard = recordCard;
        this.coatOfArms = coatOfArms;
        this.parallaxImageView = parallaxImageView;
        this.covidText = covidText;
        this.customerDobLabel = customerDobLabel;
        this.customerDobText = customerDobText;
        this.customerNameLabel = customerNameLabel;
        this.customerNameText = customerNameText;
        this.timeClock = timeClock;
        this.validFromLabel = validFromLabel;
        this.validFromText = validFromText;
        this.validToText = validToText;
        this.validToLabel = validToLabel;
        this.googleWalletButton = googleWalletButton;
        this.recordText = recordText;
        this.saveOfflineButton = saveOfflineButton;
        this.shimmerLayout = shimmerLayout;
        this.tickImage = tickImage;
        this.toolbar = toolbar;
    }

    /**
     * The base declares the activity field but has no setter of its own, so each concrete binding
     * decides how storing it affects its rebinds.
     */
    public abstract void setActivity(CovidImmunisationRecordActivity activity);

    /** The animated tick that the screen picks for the certificate. */
    public GifImageView getTickIconView() {
        // Returns the field stored by the constructor, so it is null only if the subclass passed
        // null.
        return tickImage;
    }

    /** The progress overlay (id progress_view), which the binding shows while the record loads. */
    public View getProgressView() {
        // The view is searched on each call with findViewById rather than stored, so this returns
        // null if the inflated layout has no view with that id.
        return getRoot().findViewById(R.id.progress_view);
    }
}
