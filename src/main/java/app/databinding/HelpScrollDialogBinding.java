/*
 * Binds a scrolling help dialog layout that declares no data variable. It only locates the title,
 * scroll view, body and button row and exposes them through the ScrollDialogBinding fields, for
 * callers to fill directly. executeBindings has nothing to write and only clears the dirty flag,
 * so hasPendingBindings reports false after the first pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import au.gov.welsarix.expressplus.medicare.R;

public class HelpScrollDialogBinding extends ScrollDialogBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These four views carry ids rather than binding tags, so this table gives their slots in
        // the array that mapBindings builds.
        sViewsWithIds.put(R.id.tv_modal_title, 1);
        sViewsWithIds.put(R.id.help_scroll_view, 2);
        sViewsWithIds.put(R.id.tv_modal_body, 3);
        sViewsWithIds.put(R.id.ll_dialog_buttons, 4);
    }

    public HelpScrollDialogBinding(DataBindingComponent bindingComponent, View root) {
        // The array has 5 slots, with the root layout at 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private HelpScrollDialogBinding(DataBindingComponent bindingComponent, View root,
                                 Object[] bindings) {
        // The order must match the base constructor (scroll view, buttons, body, title), which
        // puts slots 2, 4, 3 and 1 in that order.
        super(bindingComponent, root, 0
                , (ScrollView) bindings[2]
                , (LinearLayout) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x1 is the only flag; it marks the single pass that clears it.
            dirtyFlags = 0x1L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable)  {
        // Returns true for any id and stores nothing, since this layout declares no variable.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole binding pass; without it, hasPendingBindings would
            // stay true.
            this.dirtyFlags = 0;
        }
    }
    /* flag mapping

        flag 0 (0x1L): null
    flag mapping end*/
}
