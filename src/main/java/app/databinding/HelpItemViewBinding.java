/*
 * Abstract base that holds the HelpItemViewModel a subclass binds, passing the component, root and
 * observed-field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import au.gov.welsarix.medicare.viewmodels.HelpItemViewModel;

public abstract class HelpItemViewBinding extends ViewDataBinding {

    protected HelpItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    protected HelpItemViewModel viewModel;
}
