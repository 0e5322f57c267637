/*
 * Abstract base for a modal dialog. It exposes five views passed to its constructor: a button row,
 * a divider, a markdown body, an image text view and a title. It declares no data variable, so
 * callers fill these public final fields directly.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import au.gov.welsarix.medicare.view.MedicareMarkdownTextView;

public abstract class ModalDialogBaseBinding extends ViewDataBinding {

    protected ModalDialogBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     LinearLayout dialogButtons, View divider, MedicareMarkdownTextView modalBody, TextView modalImage, TextView modalTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dialogButtons = dialogButtons;
        this.divider = divider;
        this.modalBody = modalBody;
        this.modalImage = modalImage;
        this.modalTitle = modalTitle;
    }
    // views
    public final LinearLayout dialogButtons;
    public final View divider;
    public final MedicareMarkdownTextView modalBody;
    public final TextView modalImage;
    public final TextView modalTitle;


}
