/*
 * Abstract base for a scrolling dialog. It exposes a scroll view, a button row, a body text view
 * and a title through public final fields, set once from its constructor, and declares no data
 * variable.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ScrollDialogBinding extends ViewDataBinding {

    protected ScrollDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  ScrollView helpScrollView, LinearLayout dialogButtons, TextView modalBody, TextView modalTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.helpScrollView = helpScrollView;
        this.dialogButtons = dialogButtons;
        this.modalBody = modalBody;
        this.modalTitle = modalTitle;
    }
    // views
    public final ScrollView helpScrollView;
    public final LinearLayout dialogButtons;
    public final TextView modalBody;
    public final TextView modalTitle;


}
