/*
 * Base type for the home screen layout, holding two buttons, two lists and two text views found in
 * the inflated layout, plus a nullable HomeViewModel. HomePageBinding extends it, stores the model
 * in the shared field and drives the visibility of the task list and cards from it.
 */
package app.databinding;

import android.view.View;

import au.gov.welsarix.medicare.viewmodels.HomeViewModel;

public abstract class AbstractHomeBinding extends androidx.databinding.ViewDataBinding {
    @androidx.annotation.NonNull
    public final android.widget.Button newClaimButton;
    @androidx.annotation.NonNull
    public final android.widget.Button viewClaimHistoryButton;
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView servicesRecyclerView;
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView tasksRecyclerView;
    @androidx.annotation.NonNull
    public final android.widget.TextView lastAccessedText;
    @androidx.annotation.NonNull
    public final android.widget.TextView welcomeText;

    /**
     * Each view is assigned exactly once here; the subclass passes views it looked up by slot
     * index. The local field count tells the base class how many observed values it will track,
     * which is three in HomePageBinding.
     */
    protected AbstractHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.Button newClaimButton,
        android.widget.Button viewClaimHistoryButton,
        androidx.recyclerview.widget.RecyclerView servicesRecyclerView,
        androidx.recyclerview.widget.RecyclerView tasksRecyclerView,
        android.widget.TextView lastAccessedText,
        android.widget.TextView welcomeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.newClaimButton = newClaimButton;
        this.viewClaimHistoryButton = viewClaimHistoryButton;
        this.servicesRecyclerView = servicesRecyclerView;
        this.tasksRecyclerView = tasksRecyclerView;
        this.lastAccessedText = lastAccessedText;
        this.welcomeText = welcomeText;
    }
    /**
     * Null until set. HomePageBinding treats a null model as every LiveData being null.
     */
    @androidx.annotation.Nullable
    protected HomeViewModel model;
}
