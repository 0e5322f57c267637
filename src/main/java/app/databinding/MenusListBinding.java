/*
 * Binds a MenusListViewData to a titled list of menu rows. setMenusList, or setVariable with id
 * 21, stores the data and requests a rebind. executeBindings then writes the list name into the
 * heading text and passes the item list and the container layout to
 * MenuServiceBindingAdapters.setMenuServices. Only the data reference is watched, so changes
 * inside the same list object appear only after another setMenusList or invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import au.gov.welsarix.medicare.models.menu.MenuServiceViewData;
import au.gov.welsarix.medicare.models.menu.MenusListViewData;

import v1.MenuServiceBindingAdapters;

public class MenusListBinding extends MenusListBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView listNameText;

    public MenusListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots, the root, heading text and row container, are found without an id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3,
                sIncludes, sViewsWithIds));
    }
    private MenusListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The row container comes from slot 2 and goes to the base; the root and heading (slots 0
        // and 1) stay in this class.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[2]
                );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.listNameText = (TextView) bindings[1];
        this.listNameText.setTag(null);
        this.menusListLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Bit 0x1 marks new data and 0x2 a full invalidation; executeBindings reacts to either through
     * the mask 0x3.
     */
    private long dirtyFlags = -1L;
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MenusListViewData menusList = this.menusList;
        java.lang.String menusListListName = null;
        java.util.List<MenuServiceViewData> menusListMenusItem = null;

        // Example: after the constructor the flags are 2, and 2 & 3 is non-zero, so the first pass
        // runs before any data is set, passing a null name and a null item list on.
        if ((dirtyFlags & 0x3L) != 0) {
            if (menusList != null) {
                // read menusList.listName
                menusListListName = menusList.getListName();
                // read menusList.menusItem
                menusListMenusItem = menusList.getMenusItem();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.listNameText, menusListListName);
            // Called on every pass that sees bit 0x1 or 0x2, each time with the item list read in
            // this pass.
            MenuServiceBindingAdapters.setMenuServices(this.menusListLayout, menusListMenusItem);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (21 == variableId) {
            setMenusList((MenusListViewData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMenusList(@Nullable MenusListViewData menusList) {
        this.menusList = menusList;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
}
