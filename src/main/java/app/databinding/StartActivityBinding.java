/*
 * Declares the start screen's views as public final fields, assigned once by the constructor from
 * a concrete subclass, along with a StartActivityViewModel slot that setViewModel fills. Callers
 * reach the login, offline and sign-in buttons, the progress container and bar, the logos, the
 * guidelines and the version, name and welcome texts through these fields. getViewModel returns
 * whatever was last stored.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import au.gov.welsarix.medicare.viewmodels.StartActivityViewModel;

public abstract class StartActivityBinding extends ViewDataBinding {
    public final androidx.constraintlayout.widget.Guideline expressPlusGuideline;
    public final androidx.appcompat.widget.AppCompatImageView dhsLogo;
    public final androidx.appcompat.widget.AppCompatImageView expressPlusLogo;
    public final Button loginButton;
    public final androidx.constraintlayout.widget.Guideline logoEndGuideline;
    public final androidx.constraintlayout.widget.Guideline logoGuideline;
    public final androidx.constraintlayout.widget.Guideline logoStartGuideline;
    public final Button offlineButton;
    public final FrameLayout progressContainer;
    public final ProgressBar progressBar;
    public final Button signInAsSomeoneElseButton;
    public final TextView versionText;
    public final TextView nameText;
    public final TextView welcomeBackText;
    /**
     * Protected so the subclass's setViewModel can write it; it stays null unless set.
     */
    protected StartActivityViewModel viewModel;

    protected StartActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.Guideline expressPlusGuideline
        , androidx.appcompat.widget.AppCompatImageView dhsLogo
        , androidx.appcompat.widget.AppCompatImageView expressPlusLogo
        , Button loginButton
        , androidx.constraintlayout.widget.Guideline logoEndGuideline
        , androidx.constraintlayout.widget.Guideline logoGuideline
        , androidx.constraintlayout.widget.Guideline logoStartGuideline
        , Button offlineButton
        , FrameLayout progressContainer
        , ProgressBar progressBar
        , Button signInAsSomeoneElseButton
        , TextView versionText
        , TextView nameText
        , TextView welcomeBackText
    ) {
        // _localFieldCount tells the base how many observable slots the subclass will register.
        super(_bindingComponent, _root, _localFieldCount);
        this.expressPlusGuideline = expressPlusGuideline;
        this.dhsLogo = dhsLogo;
        this.expressPlusLogo = expressPlusLogo;
        this.loginButton = loginButton;
        this.logoEndGuideline = logoEndGuideline;
        this.logoGuideline = logoGuideline;
        this.logoStartGuideline = logoStartGuideline;
        this.offlineButton = offlineButton;
        this.progressContainer = progressContainer;
        this.progressBar = progressBar;
        this.signInAsSomeoneElseButton = signInAsSomeoneElseButton;
        this.versionText = versionText;
        this.nameText = nameText;
        this.welcomeBackText = welcomeBackText;
    }

    /**
     * Left to the subclass; getViewModel returns whatever it stores in viewModel.
     */
    public abstract void setViewModel(StartActivityViewModel ViewModel);

    /**
     * Returns the stored view model without running any binding work.
     */
    public StartActivityViewModel getViewModel() {
        return viewModel;
    }

}
