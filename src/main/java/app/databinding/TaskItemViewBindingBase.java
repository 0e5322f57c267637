/*
 * Holds the views of a task row (the chevron, subtitle, icon and title TextViews and their
 * LinearLayout container), each assigned once, plus the TaskViewData that a subclass binds into
 * them.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import au.gov.welsarix.medicare.models.TaskViewData;

public abstract class TaskItemViewBindingBase extends ViewDataBinding {
    public final TextView chevronIcon;
    public final TextView taskSubtitle;
    public final TextView taskIcon;
    public final TextView taskTitle;
    public final LinearLayout taskContainer;
    /**
     * Left for the subclass to set and read when binding; null unless set.
     */
    protected TaskViewData taskViewData;

    protected TaskItemViewBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , TextView chevronIcon
        , TextView taskSubtitle
        , TextView taskIcon
        , TextView taskTitle
        , LinearLayout taskContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chevronIcon = chevronIcon;
        this.taskSubtitle = taskSubtitle;
        this.taskIcon = taskIcon;
        this.taskTitle = taskTitle;
        this.taskContainer = taskContainer;
    }
}
