/*
 * Binds a ContextHelpDialog's message and button text onto a dialog layout. The constructor
 * gathers the layout's views into an array, hands the button, title and message to the base class,
 * and calls invalidateAll, which marks the binding dirty and asks for a rebind. setDialog sets its
 * own dirty bit the same way. executeBindings later takes and clears the dirty bits and writes the
 * dialog's strings into the views. The dirty state is shared between callers and guarded by
 * synchronizing on this.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import au.gov.welsarix.expressplus.medicare.R;
import au.gov.welsarix.medicare.models.ContextHelpDialog;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ContextHelpDialogBindingImpl extends ContextHelpDialogBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the title's view id to slot 3, so mapBindings can find a view that carries an id rather
     * than a binding tag.
     */
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x2.
     */
    private long dirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_context_help_title, 3);
    }

    public ContextHelpDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array has 4 slots: the root layout at 0, the message at 1, the button at 2 and the
        // title at 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ContextHelpDialogBindingImpl(DataBindingComponent bindingComponent, View root,
                                 Object[] bindings) {
        super(bindingComponent, root, 0
                , (Button) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[1]
        );
        // Only views that were found by binding tag have their tags cleared once they are held.
        this.button.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.messageView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so any pending 0x1 is dropped; that is harmless because
            // executeBindings tests both bits together with 0x3.
            dirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Only variable id 21 is accepted, and any other id returns false without changing
        // anything. A value that is not a ContextHelpDialog fails the cast with
        // ClassCastException.
        if (21 == variableId) {
            setDialog((ContextHelpDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDialog(ContextHelpDialog dialog) {
        // The dialog is not observed, so later changes inside it reach the views only if setDialog
        // or invalidateAll runs again.
        this.dialog = dialog;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags in one locked step, so a change made while binding runs
            // marks a fresh rebind instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String dialogMessage = null;
        String dialogButtonText = null;
        ContextHelpDialog dialog = this.dialog;

        // Example: after setDialog alone the flags are 0x1, and 0x1 & 0x3 is non-zero, so both
        // strings are read again; with a null dialog both views receive null text.
        if ((dirtyFlags & 0x3L) != 0) {
                if (dialog != null) {
                    // read dialog.message
                    dialogMessage = dialog.getMessage();
                    // read dialog.buttonText
                    dialogButtonText = dialog.getButtonText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.button, dialogButtonText);
            // The title view keeps its fixed text; only the message and the button text are bound.
            TextViewBindingAdapter.setText(this.messageView, dialogMessage);
        }
    }
    /* flag mapping

        flag 0 (0x1L): dialog
        flag 1 (0x2L): null
    flag mapping end*/
}
