/*
 * Holds the DhsTextView exposed as dhsTextView, and the bindable source that DhsTextSourceBinding
 * reads into it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import au.gov.welsarix.medicare.view.DhsTextView;
import au.gov.welsarix.medicare.view.models.DhsTextSource;

public abstract class DhsTextSourceBaseBinding extends ViewDataBinding {

        @NonNull
        public final DhsTextView dhsTextView;
    /**
     * Assigned through setSource and read on each binding pass; may be null.
     */
    @Bindable
    protected DhsTextSource source;
        protected DhsTextSourceBaseBinding(Object bindingComponent, View root, int localFieldCount, DhsTextView dhsTextView) {
            super(bindingComponent, root, localFieldCount);
            this.dhsTextView = dhsTextView;
        }

}
