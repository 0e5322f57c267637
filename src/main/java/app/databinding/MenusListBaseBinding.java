/*
 * Holds the layout that receives a list's menu rows, exposed as menusListLayout, and the bindable
 * MenusListViewData that MenusListBinding reads.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import au.gov.welsarix.medicare.models.menu.MenusListViewData;

public abstract class MenusListBaseBinding extends ViewDataBinding {

        @NonNull
        public final LinearLayout menusListLayout;
    @Bindable
    protected MenusListViewData menusList;
        protected MenusListBaseBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout menusListLayout) {
            super(bindingComponent, root, localFieldCount);
            this.menusListLayout = menusListLayout;
        }

}
