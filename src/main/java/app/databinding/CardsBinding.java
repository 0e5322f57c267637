/*
 * Declares the views bound by a tab-and-pager layout: a ConstraintLayout, a TabLayout, a
 * RelativeLayout progress container and a ViewPager2. The constructor stores each one after
 * ViewDataBinding receives the root and localFieldCount. The view-model setter is abstract, so a
 * subclass decides how a CardsViewModel is stored and bound.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import au.gov.welsarix.medicare.viewmodels.CardsViewModel;

import com.google.android.material.tabs.TabLayout;

public abstract class CardsBinding extends ViewDataBinding {

    public final ConstraintLayout cardsLayout;
    public final TabLayout tabLayout;
    public final RelativeLayout progressContainer;
    public final ViewPager2 viewPager;
    protected CardsViewModel viewModel;

    protected CardsBinding(Object component,
                        View root,
                        int localFieldCount,
                        ConstraintLayout cardsLayout,
                        TabLayout tabLayout,
                        RelativeLayout progressContainer,
                        ViewPager2 viewPager) {

        super(component, root, localFieldCount);
        this.cardsLayout = cardsLayout;
        this.tabLayout = tabLayout;
        this.progressContainer = progressContainer;
        this.viewPager = viewPager;
    }

    public abstract void setViewModel(CardsViewModel ViewModel);

    /**
     * Returns the protected field as it is, so the result is null until something assigns it.
     */
    public CardsViewModel getViewModel() {
        return viewModel;
    }
}
