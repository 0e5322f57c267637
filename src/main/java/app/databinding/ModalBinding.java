/*
 * Finds the views of a modal dialog layout and hands nine of them to the base constructor, keeping
 * only the root layout itself. No variable or expression is bound, so the binding cycle does
 * nothing beyond clearing its flag. Callers fill the dialog through the base class's view fields.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import au.gov.welsarix.expressplus.medicare.R;
import au.gov.welsarix.medicare.view.MedicareMarkdownTextView;

public class ModalBinding extends ModalBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 9 come from layout ids and slot 0 is the root, ten slots in all, which
        // matches the count given to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_modal_close_icon, 1);
        sViewsWithIds.put(R.id.tv_modal_image, 2);
        sViewsWithIds.put(R.id.tv_divider_modal, 3);
        sViewsWithIds.put(R.id.tv_modal_title, 4);
        sViewsWithIds.put(R.id.tv_divider_task_modal, 5);
        sViewsWithIds.put(R.id.tv_modal_subtitle, 6);
        sViewsWithIds.put(R.id.tv_modal_body_scrollview, 7);
        sViewsWithIds.put(R.id.tv_modal_body, 8);
        sViewsWithIds.put(R.id.ll_dialog_buttons, 9);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public ModalBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10,
                sIncludes, sViewsWithIds));
    }
    private ModalBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow ModalBaseBinding's parameter order, so the slots are out of sequence:
        // dialogButtons takes slot 9, modalBody slot 8 and the scroll view slot 7. Reordering the id
        // map above changes which view each field receives.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[9]
                , (View) bindings[3]
                , (View) bindings[5]
                , (MedicareMarkdownTextView) bindings[8]
                , (ScrollView) bindings[7]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[6]
                , (TextView) bindings[4]
                );
        // The root layout is the only slot kept in this class; its tag is cleared like those of
        // the other bound views.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Bit 0x1 is the only flag, set by invalidateAll; the initial -1 is overwritten when the
     * constructor calls it.
     */
    private long dirtyFlags = -1L;
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flag under the lock; there are no views to update afterwards.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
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
            dirtyFlags = 1;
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
        return variableSet;
    }
}
