/*
 * Holds one DhsTextView exposed as altTextView and a bindable altSource value. The constructor
 * only stores the view it is given; reading altSource into the view happens outside this class.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import au.gov.welsarix.medicare.view.DhsTextView;
import au.gov.welsarix.medicare.view.models.DhsTextSource;

public abstract class DhsTextSourceAltBaseBinding extends ViewDataBinding {

        @NonNull
        public final DhsTextView altTextView;
    @Bindable
    protected DhsTextSource altSource;
        protected DhsTextSourceAltBaseBinding(Object bindingComponent, View root, int localFieldCount, DhsTextView altTextView) {
            super(bindingComponent, root, localFieldCount);
            this.altTextView = altTextView;
        }

}
