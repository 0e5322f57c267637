package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base holding a scroll view, the dialog's button layout and its title. It declares no data
 * variable and only exposes the three views.
 */
public abstract class ScrollContentBinding extends ViewDataBinding {

    protected ScrollContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   ScrollView scrollView, LinearLayout dialogButtons, TextView modalTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scrollView = scrollView;
        this.dialogButtons = dialogButtons;
        this.modalTitle = modalTitle;
    }
    // views
    public final ScrollView scrollView;
    public final LinearLayout dialogButtons;
    public final TextView modalTitle;


}
