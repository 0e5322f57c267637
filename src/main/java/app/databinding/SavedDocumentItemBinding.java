/*
 * Holds four text views of a saved-document row, for the icon, title, date and link text, plus a
 * protected SavedDocumentItem slot that has no setter or getter here. The constructor forwards
 * root and localFieldCount to ViewDataBinding and then stores each view.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import au.gov.welsarix.medicare.models.offlineitems.SavedDocumentItem;

public abstract class SavedDocumentItemBinding extends ViewDataBinding {

    public final TextView iconText;
    public final TextView titleText;
    public final TextView dateText;
    public final TextView offlineItemLink;
    protected SavedDocumentItem savedDocumentItem;

    protected SavedDocumentItemBinding(Object component,
                                       View root,
                                       int localFieldCount,
                                       TextView iconText,
                                       TextView titleText,
                                       TextView dateText,
                                       TextView offlineItemLink) {

        super(component, root, localFieldCount);
        this.iconText = iconText;
        this.titleText = titleText;
        this.dateText = dateText;
        this.offlineItemLink = offlineItemLink;
    }
}
