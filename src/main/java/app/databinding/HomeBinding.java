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

/**
 * Base binding for the home layout. It exposes nine views as final fields that the constructor
 * sets once.
 */
public abstract class HomeBinding extends ViewDataBinding {

    public final AppBarLayout appBar;
    public final BottomNavigationView bottomNavigation;
    public final LinearLayout contentLayout;
    public final ImageView logoImage;
    public final WebView webView;
    public final TextView statusText;
    public final ProgressBar progressBar;
    public final FrameLayout fragmentContainer;
    public final Toolbar toolbar;
    /**
     * Set by subclasses; this class never reads it.
     */
    protected HomeViewModel homeViewModel;

    protected HomeBinding(Object component,
                          View root,
                          int localFieldCount,
                          AppBarLayout appBar,
                          BottomNavigationView bottomNavigation,
                          LinearLayout contentLayout,
                          ImageView logoImage,
                          WebView webView,
                          TextView statusText,
                          ProgressBar progressBar,
                          FrameLayout fragmentContainer,
                          Toolbar toolbar) {

        // The view arguments are stored exactly as given, so a null argument leaves that field
        // null.
        super(component, root, localFieldCount);
        this.appBar = appBar;
        this.bottomNavigation = bottomNavigation;
        this.contentLayout = contentLayout;
        this.logoImage = logoImage;
        this.webView = webView;
        this.statusText = statusText;
        this.progressBar = progressBar;
        this.fragmentContainer = fragmentContainer;
        this.toolbar = toolbar;
    }
}
