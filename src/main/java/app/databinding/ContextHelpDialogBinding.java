/*
 * Abstract binding for a help dialog layout. It exposes the dialog's title view, message view and
 * button, and keeps a nullable ContextHelpDialog for a subclass to bind into them. The constructor
 * only stores the views it is given.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import au.gov.welsarix.medicare.models.ContextHelpDialog;

public abstract class ContextHelpDialogBinding extends ViewDataBinding {

    public final TextView messageView;
    public final Button button;
    public final TextView titleView;
    @Nullable protected
    ContextHelpDialog dialog;

    protected ContextHelpDialogBinding(Object bindingComponent, View root,
                                       int localFieldCount,
                                       Button button,
                                       TextView titleView,
                                       TextView messageView) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.titleView = titleView;
        this.messageView = messageView;
    }
}
