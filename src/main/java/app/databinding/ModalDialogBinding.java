/*
 * Locates the views of a modal dialog layout and exposes them through ModalDialogBaseBinding; it
 * has no data variable and writes nothing to the views. All five views carry ids, so mapBindings
 * finds them through the id table, and the root is found by tag. executeBindings only clears the
 * single dirty bit, after which hasPendingBindings reports false.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import au.gov.welsarix.expressplus.medicare.R;
import au.gov.welsarix.medicare.view.MedicareMarkdownTextView;

public class ModalDialogBinding extends ModalDialogBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_modal_image, 1);
        sViewsWithIds.put(R.id.tv_divider_modal, 2);
        sViewsWithIds.put(R.id.tv_modal_title, 3);
        sViewsWithIds.put(R.id.tv_modal_body, 4);
        sViewsWithIds.put(R.id.ll_dialog_buttons, 5);
    }

    public ModalDialogBinding(DataBindingComponent bindingComponent, View root) {
        // The array has 6 slots: the root at 0 and the five id views at 1 to 5, as listed above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ModalDialogBinding(DataBindingComponent bindingComponent, View root,
                                 Object[] bindings) {
        // The order must match the base constructor (buttons, divider, body, image, title), which
        // puts slots 5, 2, 4, 1 and 3 in that order.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[5]
                , (View) bindings[2]
                , (MedicareMarkdownTextView) bindings[4]
                , (TextView) bindings[1]
                , (TextView) bindings[3]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x1 only marks that one clearing pass is due.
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
            // Nothing is bound, so clearing the flag is the whole pass.
            this.dirtyFlags = 0;
        }
    }
    /* flag mapping

        flag 0 (0x1L): null
    flag mapping end*/
}
