package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base holding a scroll view, its content layout and a message text. It declares no data variable
 * and only exposes the three views.
 */
public abstract class ScrollContentBinding extends ViewDataBinding {

    protected ScrollContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   ScrollView scrollView, LinearLayout contentLayout, TextView messageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scrollView = scrollView;
        this.contentLayout = contentLayout;
        this.messageText = messageText;
    }
    // views
    public final ScrollView scrollView;
    public final LinearLayout contentLayout;
    public final TextView messageText;


}
