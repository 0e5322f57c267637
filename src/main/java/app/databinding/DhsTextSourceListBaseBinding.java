/*
 * Holds the DhsTextView exposed as listTextView, and the bindable listSource that LiveTextBinding
 * reads and observes for it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import au.gov.welsarix.medicare.view.DhsTextView;
import au.gov.welsarix.medicare.view.models.DhsTextSource;

public abstract class DhsTextSourceListBaseBinding extends ViewDataBinding {

        @NonNull
        public final DhsTextView listTextView;
    @Bindable
    protected DhsTextSource listSource;
        protected DhsTextSourceListBaseBinding(Object bindingComponent, View root, int localFieldCount, DhsTextView listTextView) {
            super(bindingComponent, root, localFieldCount);
            this.listTextView = listTextView;
        }

}
