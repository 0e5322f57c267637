/*
 * Binds the home screen to a HomeViewModel, where three LiveData<Integer> values set the
 * visibility of the task list, the no-tasks card and the progress card. setViewModel,
 * invalidateAll and the three LiveData change handlers record bits in dirtyFlags. executeBindings
 * later reads and clears those bits and refreshes only the affected views. The private constructor
 * maps the views, builds the click listener and calls invalidateAll, so a full first pass is
 * pending before any model is set.
 */
package app.databinding;

import android.view.View;

public class HomePageBinding extends AbstractHomeBinding implements app.callback.ClickListener.BindingClickCallback {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Views without a binding expression are found by resource id and given slots 7 to 10; slots 0
     * to 6 are the views read in the private constructor.
     */
    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();
    static {
        viewIdMap.put(au.gov.welsarix.expressplus.medicare.R.id.tv_welcome, 7);
        viewIdMap.put(au.gov.welsarix.expressplus.medicare.R.id.tv_last_accessed, 8);
        viewIdMap.put(au.gov.welsarix.expressplus.medicare.R.id.btn_view_claim_history, 9);
        viewIdMap.put(au.gov.welsarix.expressplus.medicare.R.id.rv_home_page_services, 10);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootLayout;
    @androidx.annotation.NonNull
    private final com.google.android.material.card.MaterialCardView progressCard;
    @androidx.annotation.NonNull
    private final com.google.android.material.card.MaterialCardView noTasksCard;
    @androidx.annotation.NonNull
    private final android.widget.TextView noTasksText;
    @androidx.annotation.NonNull
    private final android.widget.ProgressBar progressBar;
    // listeners
    private final android.view.View.OnClickListener newClaimCallback;

    /**
     * Bit meanings: 0x1 ShowTasks changed, 0x2 ShowNoTasks changed, 0x4 TasksProgressBar changed,
     * 0x8 model replaced, 0x10 full rebind. The -1 start sets every bit, but the constructor's
     * invalidateAll overwrites it with 0x10.
     */
    private long dirtyFlags = -1;

    public HomePageBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includes, viewIdMap));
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
                dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * A LiveData change arrives with field id 0; that marks bit 0x1 so the next pass rereads
     * ShowTasks and updates the task list. Any other id returns false and marks nothing.
     */
    private boolean onShowTasksChanged(androidx.lifecycle.LiveData<java.lang.Integer> ShowTasks, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onShowNoTasksChanged(androidx.lifecycle.LiveData<java.lang.Integer> ShowNoTasks, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onTasksProgressBarChanged(androidx.lifecycle.LiveData<java.lang.Integer> TasksProgressBar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onShowTasksChanged((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onShowNoTasksChanged((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onTasksProgressBarChanged((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            if (21 == variableId) {
                setViewModel((au.gov.welsarix.medicare.viewmodels.HomeViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setViewModel(@androidx.annotation.Nullable au.gov.welsarix.medicare.viewmodels.HomeViewModel ViewModel) {
        this.model = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in all three read masks of executeBindings, so a new model, or null,
            // makes the next pass reread and re-register every LiveData.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public final void onClick(int callbackId, android.view.View callbackArg_0) {
        // callback 1;
        au.gov.welsarix.medicare.viewmodels.HomeViewModel viewModel = this.model;
        boolean viewModelJavaLangObjectNull = false;


        // The model is read at click time, so the current model receives the click, and with no
        // model the click is dropped. The callback id is not checked.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onNewClaimClicked();
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock means a change arriving during this
            // pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelShowTasks = null;
        java.lang.Integer viewModelShowTasksGetValue = null;
        int unboxedShowTasks = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelShowNoTasks = null;
        java.lang.Integer viewModelShowNoTasksGetValue = null;
        int unboxedShowNoTasks = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelTasksProgressBar = null;
        java.lang.Integer viewModelTasksProgressBarGetValue = null;
        int unboxedTasksProgressBar = 0;
        au.gov.welsarix.medicare.viewmodels.HomeViewModel viewModel = this.model;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is 0x10, 0x8 and 0x1, so ShowTasks is reread on a full rebind, a new model or
            // its own change. For example, flags of 0x2 skip this block and leave the task list
            // untouched.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.ShowTasks
                        viewModelShowTasks = viewModel.getShowTasks();
                    }
                    // Registering null when the model or its LiveData is missing drops the
                    // observer on the previous LiveData, so an old model can no longer mark this
                    // binding dirty.
                    updateLiveDataRegistration(0, viewModelShowTasks);


                    if (viewModelShowTasks != null) {
                        // read viewModel.ShowTasks.getValue()
                        viewModelShowTasksGetValue = viewModelShowTasks.getValue();
                    }
                    // safeUnbox turns a null value into 0, which equals View.VISIBLE, so a missing
                    // model or an unset LiveData leaves the task list shown.
                    unboxedShowTasks = safeUnbox(viewModelShowTasksGetValue);
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.ShowNoTasks
                        viewModelShowNoTasks = viewModel.getShowNoTasks();
                    }
                    updateLiveDataRegistration(1, viewModelShowNoTasks);


                    if (viewModelShowNoTasks != null) {
                        // read viewModel.ShowNoTasks.getValue()
                        viewModelShowNoTasksGetValue = viewModelShowNoTasks.getValue();
                    }
                    unboxedShowNoTasks = safeUnbox(viewModelShowNoTasksGetValue);
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.TasksProgressBar
                        viewModelTasksProgressBar = viewModel.getTasksProgressBar();
                    }
                    updateLiveDataRegistration(2, viewModelTasksProgressBar);


                    if (viewModelTasksProgressBar != null) {
                        // read viewModel.TasksProgressBar.getValue()
                        viewModelTasksProgressBarGetValue = viewModelTasksProgressBar.getValue();
                    }
                    unboxedTasksProgressBar = safeUnbox(viewModelTasksProgressBarGetValue);
            }
        }
        // The listener is attached only on a full rebind; a new model needs no new listener
        // because onClick reads the model when clicked.
        if ((dirtyFlags & 0x10L) != 0) {

            this.newClaimButton.setOnClickListener(newClaimCallback);
        }
        // The LiveData value goes straight to setVisibility, so it must hold View.VISIBLE,
        // View.INVISIBLE or View.GONE. The card and its text always take the same value.
        if ((dirtyFlags & 0x1aL) != 0) {

            this.noTasksCard.setVisibility(unboxedShowNoTasks);
            this.noTasksText.setVisibility(unboxedShowNoTasks);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.progressCard.setVisibility(unboxedTasksProgressBar);
            this.progressBar.setVisibility(unboxedTasksProgressBar);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.tasksRecyclerView.setVisibility(unboxedShowTasks);
        }
    }


    private HomePageBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root, Object[] bindings) {
        // Slots must match the layout and the id table: 0 root, 1 task list, 2 and 3 no-tasks card
        // and text, 4 and 5 progress card and bar, 6 new-claim button, 7 to 10 from the table. The
        // 3 is the count of observed LiveData slots.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        this.newClaimButton.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.noTasksCard = (com.google.android.material.card.MaterialCardView) bindings[2];
        this.noTasksCard.setTag(null);
        this.noTasksText = (android.widget.TextView) bindings[3];
        this.noTasksText.setTag(null);
        this.progressCard = (com.google.android.material.card.MaterialCardView) bindings[4];
        this.progressCard.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[5];
        this.progressBar.setTag(null);
        this.tasksRecyclerView.setTag(null);
        setRootTag(root);
        // listeners
        newClaimCallback = new app.callback.ClickListener(this, 1);
        invalidateAll();
    }
}
