package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import au.gov.welsarix.medicare.models.TaskViewData;

/**
 * Base binding for a task row. The four TextViews share one type, so swapping their order at the
 * call site compiles but puts text into a different view.
 */
public abstract class TaskItemViewBindingBase extends ViewDataBinding {
    public final TextView taskTitle;
    public final TextView taskSubtitle;
    public final TextView taskDate;
    public final TextView taskStatus;
    public final LinearLayout taskContainer;
    /**
     * Set only by subclasses.
     */
    protected TaskViewData taskViewData;

    protected TaskItemViewBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , TextView taskTitle
        , TextView taskSubtitle
        , TextView taskDate
        , TextView taskStatus
        , LinearLayout taskContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.taskTitle = taskTitle;
        this.taskSubtitle = taskSubtitle;
        this.taskDate = taskDate;
        this.taskStatus = taskStatus;
        this.taskContainer = taskContainer;
    }
}
