package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import au.gov.welsarix.medicare.view.MedicareMarkdownTextView;

/**
 * Plain holder for the modal's views. It declares no bindable variable, so the subclass has
 * nothing to bind.
 */
public abstract class ModalBaseBinding extends ViewDataBinding {

        @NonNull
        public final LinearLayout modalLayout;
        @NonNull
        public final View closeIcon;
        @NonNull
        public final View dividerModal;
        @NonNull
        public final MedicareMarkdownTextView modalBody;
        @NonNull
        public final ScrollView modalBodyScrollView;
        @NonNull
        public final TextView modalTitle;
        @NonNull
        public final TextView modalSubtitle;
        @NonNull
        public final TextView dividerTaskModal;
        @NonNull
        public final TextView modalButtons;
    /**
     * The subclass takes each view from a binding slot and passes it in this parameter order, so
     * the slot's view type must match the type here. For example, slot 8 must hold a
     * MedicareMarkdownTextView.
     */
    protected ModalBaseBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout modalLayout, View closeIcon, View dividerModal, MedicareMarkdownTextView modalBody, ScrollView modalBodyScrollView, TextView modalTitle, TextView modalSubtitle, TextView dividerTaskModal, TextView modalButtons) {
        super(bindingComponent, root, localFieldCount);
        this.modalLayout = modalLayout;
        this.closeIcon = closeIcon;
        this.dividerModal = dividerModal;
        this.modalBody = modalBody;
        this.modalBodyScrollView = modalBodyScrollView;
        this.modalTitle = modalTitle;
        this.modalSubtitle = modalSubtitle;
        this.dividerTaskModal = dividerTaskModal;
        this.modalButtons = modalButtons;
    }
}
