/*
 * Holds the views of one menu row as public fields, and the bindable MenuServiceViewData that
 * MenuServiceBinding reads for the row's text and taps. The constructor stores the six views its
 * subclass passes, in parameter order. chevronIcon, menuGuideline and rightSpacer are only stored;
 * the subclass's binding pass never writes to them.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import au.gov.welsarix.medicare.models.menu.MenuServiceViewData;

public abstract class MenuServiceBaseBinding extends ViewDataBinding {

        @NonNull
        public final TextView chevronIcon;
        @NonNull
        public final ConstraintLayout menuRoot;
        @NonNull
        public final Guideline menuGuideline;
        @NonNull
        public final TextView menuIconText;
        @NonNull
        public final TextView menuTitle;
        @NonNull
        public final View rightSpacer;
    /**
     * May be null; both the binding pass and the click handler check for that before use.
     */
    @Bindable
    protected MenuServiceViewData menuService;
        protected MenuServiceBaseBinding(Object bindingComponent, View root, int localFieldCount, TextView chevronIcon, ConstraintLayout menuRoot, Guideline menuGuideline, TextView menuIconText, TextView menuTitle, View rightSpacer) {
            super(bindingComponent, root, localFieldCount);
            this.chevronIcon = chevronIcon;
            this.menuRoot = menuRoot;
            this.menuGuideline = menuGuideline;
            this.menuIconText = menuIconText;
            this.menuTitle = menuTitle;
            this.rightSpacer = rightSpacer;
        }

}
