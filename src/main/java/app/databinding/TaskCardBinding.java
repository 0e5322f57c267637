/*
 * Binds one task card to a TaskViewData: the priority icon text, colour and visibility, plus the
 * item's title and subtitle, fill the text views. onClick calls the task's onClick. setTask
 * records bit 0x1 and invalidateAll records bit 0x2, and executeBindings reads and clears both.
 * Nothing inside the task is observed, so later changes reach the views only after setTask or
 * invalidateAll runs again.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class TaskCardBinding extends TaskItemViewBindingBase implements app.callback.ClickListener.BindingClickCallback {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();
    static {
        // Views without binding expressions are found by id in slots 5 and 6; slots 0 to 4 are
        // read in the private constructor.
        viewIdMap.put(au.gov.welsarix.expressplus.medicare.R.id.tv_tasks_texts, 5);
        viewIdMap.put(au.gov.welsarix.expressplus.medicare.R.id.chevron_icon, 6);
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @androidx.annotation.NonNull
    private final com.google.android.material.card.MaterialCardView cardView;
    // listeners
    private final android.view.View.OnClickListener clickListener;

    /**
     * 0x1 means a task was set and 0x2 means a full rebind; the -1 start value is replaced by 0x2
     * in the constructor.
     */
    private long dirtyFlags = -1;

    public TaskCardBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewIdMap));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed values are registered, since the local field count is 0, so this always
        // returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            if (21 == variableId) {
                setTask((au.gov.welsarix.medicare.models.TaskViewData) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setTask(@androidx.annotation.Nullable au.gov.welsarix.medicare.models.TaskViewData Task) {
        this.taskViewData = Task;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public final void onClick(int callbackId, android.view.View callbackArg_0) {
        // callback 1;
        au.gov.welsarix.medicare.models.TaskViewData task = this.taskViewData;
        // The task is read at tap time, so the current task receives the tap; with none set, the
        // tap does nothing.
        boolean taskJavaLangObjectNull = false;


        taskJavaLangObjectNull = (task) != (null);
        if (taskJavaLangObjectNull) {


            task.onClick();
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String taskPriorityIcon = null;
        int taskPriorityIconVisibility = 0;
        int taskTaskColor = 0;
        au.gov.welsarix.medicare.models.task.TaskItem taskTaskItem = null;
        java.lang.String taskTaskItemSubTitle = null;
        int taskTaskItemSubTitleVisibility = 0;
        java.lang.String taskTaskItemTitle = null;
        au.gov.welsarix.medicare.models.TaskViewData task = this.taskViewData;

        // Mask 0x3 reruns the reads on a new task or a full rebind. A null task leaves the texts
        // null, both visibilities 0 (View.VISIBLE) and the colour 0, which as an ARGB value is
        // fully transparent.
        if ((dirtyFlags & 0x3L) != 0) {



                if (task != null) {
                    // read task.priorityIcon
                    taskPriorityIcon = task.getPriorityIcon();
                    // read task.TaskItem
                    taskTaskItem = task.getTaskItem();
                    // read task.taskColor
                    taskTaskColor = task.getTaskColor();
                    // read task.priorityIconVisibility
                    taskPriorityIconVisibility = task.getPriorityIconVisibility();
                }


                // The item is read from the task first, so a task without an item still updates
                // the icon, while the title and subtitle get null.
                if (taskTaskItem != null) {
                    // read task.TaskItem.title
                    taskTaskItemTitle = taskTaskItem.getTitle();
                    // read task.TaskItem.subTitle
                    taskTaskItemSubTitle = taskTaskItem.getSubTitle();
                    // read task.TaskItem.subTitleVisibility
                    taskTaskItemSubTitleVisibility = taskTaskItem.getSubTitleVisibility();
                }
        }
        // Only a full rebind attaches the listener, and it goes on the inner ConstraintLayout, not
        // on the outer card.
        if ((dirtyFlags & 0x2L) != 0) {

            this.rootLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.taskSubtitle, taskTaskItemSubTitle);
            // Visibility ints come straight from the model, so they must be View visibility
            // constants.
            this.taskSubtitle.setVisibility(taskTaskItemSubTitleVisibility);
            TextViewBindingAdapter.setText(this.taskIcon, taskPriorityIcon);
            this.taskIcon.setTextColor(taskTaskColor);
            this.taskIcon.setVisibility(taskPriorityIconVisibility);
            TextViewBindingAdapter.setText(this.taskTitle, taskTaskItemTitle);
        }
    }


    private TaskCardBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root, Object[] bindings) {
        // The view order passed to the base class must match its constructor. Slot 0 is the outer
        // card and slot 1 is the layout that takes the listener.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            );
        this.cardView = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.cardView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.taskSubtitle.setTag(null);
        this.taskIcon.setTag(null);
        this.taskTitle.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new app.callback.ClickListener(this, 1);
        invalidateAll();
    }
}
