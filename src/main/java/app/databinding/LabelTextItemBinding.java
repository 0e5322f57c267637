/*
 * Abstract binding that holds a nullable BtLabelTextItem; LabelTextItemBindingImpl implements
 * setItem to store the item and schedule a rebind of the label and text views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import au.gov.welsarix.medicare.models.BtLabelTextItem;

public abstract class LabelTextItemBinding extends ViewDataBinding {

    @Nullable
    protected BtLabelTextItem item;

    protected LabelTextItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
    public abstract void setItem(@Nullable BtLabelTextItem item);


}
