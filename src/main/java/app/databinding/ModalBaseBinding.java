/*
 * Holds the nine views of a modal dialog layout as public fields, so callers set the title,
 * subtitle, image, body and buttons directly rather than through bound variables. A subclass finds
 * the views and passes them in parameter order, and the constructor stores each one unchanged. No
 * bindable variable is declared, so nothing here reacts to data changes.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import au.gov.welsarix.medicare.view.MedicareMarkdownTextView;

public abstract class ModalBaseBinding extends ViewDataBinding {

        @NonNull
        public final LinearLayout dialogButtons;
        @NonNull
        public final View dividerModal;
        @NonNull
        public final View dividerTaskModal;
        @NonNull
        public final MedicareMarkdownTextView modalBody;
        @NonNull
        public final ScrollView modalBodyScrollView;
        @NonNull
        public final TextView closeIcon;
        @NonNull
        public final TextView modalImage;
        @NonNull
        public final TextView modalSubtitle;
        @NonNull
        public final TextView modalTitle;
    /**
     * Parameter order is fixed. ModalBinding passes its bindings slots in this order rather than
     * in slot order, so adding or moving a parameter means changing that call as well.
     */
    protected ModalBaseBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout dialogButtons, View dividerModal, View dividerTaskModal, MedicareMarkdownTextView modalBody, ScrollView modalBodyScrollView, TextView closeIcon, TextView modalImage, TextView modalSubtitle, TextView modalTitle) {
        super(bindingComponent, root, localFieldCount);
        this.dialogButtons = dialogButtons;
        this.dividerModal = dividerModal;
        this.dividerTaskModal = dividerTaskModal;
        this.modalBody = modalBody;
        this.modalBodyScrollView = modalBodyScrollView;
        this.closeIcon = closeIcon;
        this.modalImage = modalImage;
        this.modalSubtitle = modalSubtitle;
        this.modalTitle = modalTitle;
    }
}
