package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of dialog_message_modal, whose views are those of dhs_dialog_message_modal.
 */
public class DialogMessageModalBinding extends ModalBinding {

    public DialogMessageModalBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
