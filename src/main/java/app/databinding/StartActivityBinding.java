package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import au.gov.welsarix.medicare.viewmodels.StartActivityViewModel;

/**
 * Base binding for the start screen. The view references are fixed at construction and never
 * reassigned. viewModel is held here but only assigned by a subclass.
 */
public abstract class StartActivityBinding extends ViewDataBinding {
    public final androidx.constraintlayout.widget.Guideline guidelineLeft;
    public final androidx.appcompat.widget.AppCompatImageView imageLeft;
    public final androidx.appcompat.widget.AppCompatImageView imageRight;
    public final Button buttonPrimary;
    public final androidx.constraintlayout.widget.Guideline guidelineTop;
    public final androidx.constraintlayout.widget.Guideline guidelineRight;
    public final androidx.constraintlayout.widget.Guideline guidelineBottom;
    public final Button buttonSecondary;
    public final FrameLayout progressContainer;
    public final ProgressBar progressBar;
    public final Button buttonRetry;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView footerText;
    protected StartActivityViewModel viewModel;

    /**
     * Arguments are matched by position only. Three buttons, three text views, four guidelines and
     * two image views share types, so a reordered call compiles and silently swaps the views.
     */
    protected StartActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.Guideline guidelineLeft
        , androidx.appcompat.widget.AppCompatImageView imageLeft
        , androidx.appcompat.widget.AppCompatImageView imageRight
        , Button buttonPrimary
        , androidx.constraintlayout.widget.Guideline guidelineTop
        , androidx.constraintlayout.widget.Guideline guidelineRight
        , androidx.constraintlayout.widget.Guideline guidelineBottom
        , Button buttonSecondary
        , FrameLayout progressContainer
        , ProgressBar progressBar
        , Button buttonRetry
        , TextView titleText
        , TextView subtitleText
        , TextView footerText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guidelineLeft = guidelineLeft;
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.buttonPrimary = buttonPrimary;
        this.guidelineTop = guidelineTop;
        this.guidelineRight = guidelineRight;
        this.guidelineBottom = guidelineBottom;
        this.buttonSecondary = buttonSecondary;
        this.progressContainer = progressContainer;
        this.progressBar = progressBar;
        this.buttonRetry = buttonRetry;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }

    /**
     * Left abstract so the subclass decides how the model is stored and rebound.
     */
    public abstract void setViewModel(StartActivityViewModel ViewModel);

    public StartActivityViewModel getViewModel() {
        return viewModel;
    }

}
