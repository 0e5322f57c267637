package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import au.gov.welsarix.medicare.models.offlineitems.SavedDocumentItem;

/**
 * Base binding for one saved document row. Its four text views are fixed at construction.
 */
public abstract class SavedDocumentItemBinding extends ViewDataBinding {

    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView detailText;
    public final TextView footerText;
    /**
     * Left for subclasses to set and bind; this class never reads it.
     */
    protected SavedDocumentItem savedDocumentItem;

    protected SavedDocumentItemBinding(Object component,
                                       View root,
                                       int localFieldCount,
                                       TextView titleText,
                                       TextView subtitleText,
                                       TextView detailText,
                                       TextView footerText) {

        super(component, root, localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.footerText = footerText;
    }
}
