/*
 * Base type for a layout bound to a BooleanRadioViewModel: it only stores the nullable model and
 * requires each subclass to implement setModel, which accepts null.
 */
package app.databinding;

import android.view.View;

import au.gov.welsarix.medicare.viewmodels.BooleanRadioViewModel;

public abstract class AbstractBooleanRadioBinding extends androidx.databinding.ViewDataBinding {
    @androidx.annotation.Nullable
    protected BooleanRadioViewModel model;

    protected AbstractBooleanRadioBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setModel(@androidx.annotation.Nullable BooleanRadioViewModel Model);

}
