/*
 * Abstract binding for a login screen that holds a web view, a progress bar and a progress
 * container, plus the LoginFragment whose state drives them. Subclasses supply setFragment and
 * keep fragment current; getFragment returns the last fragment set, or null before any.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import au.gov.welsarix.medicare.fragments.medicarecommon.LoginFragment;

public abstract class LoginFragmentBinding extends ViewDataBinding {

    protected LoginFragmentBinding(Object bindingComponent, View root, int localFieldCount, 
            WebView loginWebView,
            ProgressBar progressBar,
            FrameLayout progressContainer) {
        super(bindingComponent, root, localFieldCount);
        this.loginWebView = loginWebView;
        this.progressBar = progressBar;
        this.progressContainer = progressContainer;
    }

    public final WebView loginWebView;
    public abstract void setFragment(@Nullable LoginFragment fragment);
    @Nullable
    public final ProgressBar progressBar;
    public final FrameLayout progressContainer;
    @Nullable
    protected LoginFragment fragment;

    @Nullable
    public LoginFragment getFragment() {
        return fragment;
    }
}
