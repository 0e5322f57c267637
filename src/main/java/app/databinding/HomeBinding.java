/*
 * Declares the views of a screen layout: an app bar and toolbar, a bottom navigation bar, a
 * content area, a logo, a WebView with a TextView close control, and a progress bar inside a
 * frame. The constructor passes root and localFieldCount to ViewDataBinding and then stores each
 * view in a public final field. A protected HomeViewModel slot is declared here with no setter or
 * getter.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import au.gov.welsarix.medicare.viewmodels.HomeViewModel;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class HomeBinding extends ViewDataBinding {

    public final AppBarLayout appBar;
    public final BottomNavigationView bottomNavigationView;
    public final LinearLayout contentLayout;
    public final ImageView logoImage;
    public final WebView medicareWebView;
    public final TextView webViewCloseIcon;
    public final ProgressBar progressBar;
    public final FrameLayout rootProgress;
    public final Toolbar toolbar;
    protected HomeViewModel homeViewModel;

    protected HomeBinding(Object component,
                          View root,
                          int localFieldCount,
                          AppBarLayout appBar,
                          BottomNavigationView bottomNavigationView,
                          LinearLayout contentLayout,
                          ImageView logoImage,
                          WebView medicareWebView,
                          TextView webViewCloseIcon,
                          ProgressBar progressBar,
                          FrameLayout rootProgress,
                          Toolbar toolbar) {

        // localFieldCount sizes the base class's table of observed fields, so a subclass must pass
        // at least as many as the local field ids it uses.
        super(component, root, localFieldCount);
        this.appBar = appBar;
        this.bottomNavigationView = bottomNavigationView;
        this.contentLayout = contentLayout;
        this.logoImage = logoImage;
        this.medicareWebView = medicareWebView;
        this.webViewCloseIcon = webViewCloseIcon;
        this.progressBar = progressBar;
        this.rootProgress = rootProgress;
        this.toolbar = toolbar;
    }
}
