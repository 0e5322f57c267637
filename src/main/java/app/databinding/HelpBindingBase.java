/*
 * Declares the view references of the help screen binding: two RecyclerViews, a SearchView, a
 * FrameLayout container and two TextViews, each assigned once from the subclass's bindings array.
 * The subclass keeps its view model in viewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import au.gov.welsarix.medicare.viewmodels.HelpViewModel;

public abstract class HelpBindingBase extends ViewDataBinding {
    public final RecyclerView allHelpItemsList;
    public final RecyclerView thisPageHelpItemsList;
    public final SearchView topicSearchView;
    public final FrameLayout pageTopicsContainer;
    public final TextView noAllItemsText;
    public final TextView noPageItemsText;
    /**
     * Written by the subclass's setViewModel and read in its executeBindings.
     */
    protected HelpViewModel viewModel;

    protected HelpBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView allHelpItemsList
        , RecyclerView thisPageHelpItemsList
        , SearchView topicSearchView
        , FrameLayout pageTopicsContainer
        , TextView noAllItemsText
        , TextView noPageItemsText
    ) {
        // _localFieldCount is the number of observable slots the subclass registers; HelpBinding
        // passes 2.
        super(_bindingComponent, _root, _localFieldCount);
        this.allHelpItemsList = allHelpItemsList;
        this.thisPageHelpItemsList = thisPageHelpItemsList;
        this.topicSearchView = topicSearchView;
        this.pageTopicsContainer = pageTopicsContainer;
        this.noAllItemsText = noAllItemsText;
        this.noPageItemsText = noPageItemsText;
    }
}
