/*
 * Binds one menu row to a MenuServiceViewData. Its title goes to the title text and the row's
 * content description, its icon string goes to the icon text, and a tap on the row calls the
 * data's onClick. setMenuService, or setVariable with id 21, stores the data and requests a
 * rebind. executeBindings applies the text, and on a full invalidation it also attaches the click
 * listener. The click handler reads the current data at tap time, so replacing the data needs no
 * new listener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import au.gov.welsarix.expressplus.medicare.R;
import au.gov.welsarix.medicare.models.menu.MenuServiceViewData;

import app.callback.ClickListener;

public class MenuServiceBinding extends MenuServiceBaseBinding implements ClickListener.BindingClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 4 to 6 come from layout ids. Slots 0 to 3 are the root frame, row layout, icon
        // text and title, seven slots in all as given to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_right, 4);
        sViewsWithIds.put(R.id.guideline, 5);
        sViewsWithIds.put(R.id.chevron_icon, 6);
    }
    // views
    @NonNull
    private final FrameLayout rootFrame;
    // listeners
    @Nullable
    private final View.OnClickListener menuClickListener;

    public MenuServiceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7,
                sIncludes, sViewsWithIds));
    }
    private MenuServiceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base parameter order: chevron from slot 6, row from 1, guideline
        // from 5, icon text from 2, title from 3, spacer from 4.
        super(bindingComponent, root, 0
                , (TextView) bindings[6]
                , (ConstraintLayout) bindings[1]
                , (Guideline) bindings[5]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (View) bindings[4]
                );
        this.menuRoot.setTag(null);
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.menuIconText.setTag(null);
        this.menuTitle.setTag(null);
        setRootTag(root);
        // listeners
        this.menuClickListener = new ClickListener(this, 1);
        invalidateAll();
    }
    /**
     * Bit 0x1 marks new data and 0x2 a full invalidation; the initial -1 is replaced by the
     * constructor's invalidateAll.
     */
    private long dirtyFlags = -1L;
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MenuServiceViewData menuService = this.menuService;
        java.lang.String menuServiceTitle = null;
        java.lang.String menuServiceIcon = null;

        // Null data leaves both strings null, so the texts and the description are cleared.
        // Example: setMenuService sets flags to 1; 1 & 3 is non-zero so the text is refreshed,
        // while 1 & 2 is zero so the listener is left as it was.
        if ((dirtyFlags & 0x3L) != 0) {
            if (menuService != null) {
                // read menuService.title
                menuServiceTitle = menuService.getTitle();
                // read menuService.icon
                menuServiceIcon = menuService.getIcon();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // getBuildSdkInt reports the device's SDK level; below the threshold the row's content
            // description is left untouched.
            if (getBuildSdkInt() >= 4) {
                this.menuRoot.setContentDescription(menuServiceTitle);
            }
            // The title feeds both the content description and menuTitle, while the icon string
            // goes to menuIconText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.menuIconText, menuServiceIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.menuTitle, menuServiceTitle);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.menuRoot.setOnClickListener(this.menuClickListener);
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
        // Id 21 is the only variable accepted; any other id returns false and leaves the data as
        // it was.
        if (21 == variableId) {
            setMenuService((MenuServiceViewData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMenuService(@Nullable MenuServiceViewData menuService) {
        this.menuService = menuService;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
        public final void onClick(int callbackId, android.view.View callbackArg_0) {
                    // localize variables for thread safety
                    // menuService
                    MenuServiceViewData menuService = this.menuService;
                    // menuService != null
                    boolean menuServiceJavaLangObjectNull = false;



                    menuServiceJavaLangObjectNull = (menuService) != (null);
                    if (menuServiceJavaLangObjectNull) {



                        // A tap with no data set does nothing; otherwise the data set at that
                        // moment handles it.
                        menuService.onClick();
                    }
        }
}
