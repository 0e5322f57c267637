/*
 * Binds a StartActivityViewModel to the start screen. Nine LiveData values set the visibility of
 * the login, offline and sign-in-as-someone-else buttons, the progress container and the name and
 * welcome-back texts. They also set the texts of the login button, the name view and the version
 * view. setViewModel, invalidateAll and the nine field handlers set bits in dirtyFlags under the
 * object lock and request a rebind. executeBindings then reads and registers again only the
 * LiveData whose mask is hit, and writes only the matching views. Taps reach onClick through four
 * ClickListener instances, and each listener's id picks the view-model method that runs.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Binds a StartActivityViewModel to the start screen. Bits 0x1 to 0x100 stand for the nine
 * LiveData fields, in local-id order 0 to 8. Bit 0x200 marks a new view model and 0x400 a full
 * refresh.
 */
public class StartActivityBindingImpl extends StartActivityBinding implements app.callback.ClickListener.BindingClickCallback {

    /**
     * With no included layouts, mapBindings fills slots only from tags and from the id map below.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();
    static {
        // Slots 8 to 14 hold views with no bound expression. Slots 0 to 7 are found by tag.
        viewIdMap.put(au.gov.welsarix.expressplus.medicare.R.id.logo_guideline, 8);
        // The guidelines and the logo images at slots 8 to 13 go to the base constructor, but
        // executeBindings never writes them.
        viewIdMap.put(au.gov.welsarix.expressplus.medicare.R.id.logo_start_guideline, 9);
        viewIdMap.put(au.gov.welsarix.expressplus.medicare.R.id.logo_end_guideline, 10);
        viewIdMap.put(au.gov.welsarix.expressplus.medicare.R.id.iv_dhs_logo, 11);
        viewIdMap.put(au.gov.welsarix.expressplus.medicare.R.id.express_plus_guideline, 12);
        viewIdMap.put(au.gov.welsarix.expressplus.medicare.R.id.iv_express_plus, 13);
        // The progress bar at slot 14 is never written. Only its container, slot 7, gets a bound
        // visibility.
        viewIdMap.put(au.gov.welsarix.expressplus.medicare.R.id.progress_bar_widget, 14);
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    private final android.view.View.OnClickListener versionCallback;
    /**
     * Each listener wraps this binding with a fixed id. All four are final and built once in the
     * private constructor.
     */
    private final android.view.View.OnClickListener signInAsSomeoneElseCallback;
    private final android.view.View.OnClickListener offlineCallback;
    private final android.view.View.OnClickListener loginCallback;

    /**
     * All bits are set, so the first pass binds every view and registers every LiveData.
     */
    private long dirtyFlags = -1;

    /**
     * mapBindings walks the root once and returns the view array. The private constructor casts
     * that array by index.
     */
    public StartActivityBindingImpl(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 15 slots, indexes 0 to 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, includes, viewIdMap));
    }

    /**
     * Returns true while any bit is set. That includes the starting value -1, until the
     * constructor's invalidateAll replaces it.
     */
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
                // 0x400 is in every mask below, so this alone rebinds every view and reattaches
                // the four listeners.
                dirtyFlags = 0x400L;
        }
        // This schedules executeBindings rather than running it here. The pass reads the bits set
        // above.
        requestRebind();
    }

    /**
     * Each handler sets the bit 1 << localFieldId, here 0x1 for id 0. Only fieldId 0, a change of
     * the whole LiveData value, counts. Any other id returns false and schedules nothing.
     */
    private boolean onLoginButtonVisibilityChanged(androidx.lifecycle.LiveData<java.lang.Integer> LoginButtonVisibility, int fieldId) {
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

    private boolean onOfflineButtonVisibilityChanged(androidx.lifecycle.LiveData<java.lang.Integer> OfflineButtonVisibility, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // 0x2 falls only in 0x602 and 0x7ff. A change in offline visibility
                        // therefore rereads one LiveData and sets the visibility of the offline
                        // button only.
                        dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onNameTextChanged(androidx.lifecycle.LiveData<java.lang.String> NameText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // 0x4 falls only in 0x604 and 0x7ff. A name change rewrites the text of
                        // nameText but not its visibility, which uses 0x40.
                        dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onSignInAsSomeoneElseVisibilityChanged(androidx.lifecycle.LiveData<java.lang.Integer> SignInAsSomeoneElseVisibility, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // 0x8 reaches only the 0x608 blocks, so only the visibility of the
                        // sign-in-as-someone-else button is reread and set.
                        dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onProgressVisibilityChanged(androidx.lifecycle.LiveData<java.lang.Integer> ProgressVisibility, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // 0x10 reaches only the 0x610 blocks, which set the visibility of the
                        // progress container.
                        dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onLoginButtonTextChanged(androidx.lifecycle.LiveData<java.lang.String> LoginButtonText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // 0x20 reaches only the 0x620 blocks, which rewrite the login button's
                        // text and nothing else.
                        dirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onNameTextViewVisibilityChanged(androidx.lifecycle.LiveData<java.lang.Integer> NameTextViewVisibility, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // 0x40 reaches only the 0x640 blocks, which set the visibility of
                        // nameText.
                        dirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onWelcomeBackVisibilityChanged(androidx.lifecycle.LiveData<java.lang.Integer> WelcomeBackVisibility, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // 0x80 reaches only the 0x680 blocks, which set the visibility of
                        // welcomeBackText.
                        dirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onBuildVersionChanged(androidx.lifecycle.LiveData<java.lang.String> BuildVersion, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // 0x100 falls only in 0x700, so the version text is rewritten and the four
                        // listeners are left as they are.
                        dirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case number is the id given to updateLiveDataRegistration. Changing one without the
        // other routes changes to the wrong bit.
        switch (localFieldId) {
            case 0 :
                // The unchecked cast holds only while local id 0 is registered with the
                // login-visibility LiveData. The same pairing applies to every case below.
                return onLoginButtonVisibilityChanged((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onOfflineButtonVisibilityChanged((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onNameTextChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onSignInAsSomeoneElseVisibilityChanged((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onProgressVisibilityChanged((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onLoginButtonTextChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onNameTextViewVisibilityChanged((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 7 :
                return onWelcomeBackVisibilityChanged((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 8 :
                return onBuildVersionChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        // Unknown local ids return false, so no bit is set and no rebind follows.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // variableSet starts true and is cleared only for ids other than 21.
        boolean variableSet = true;
            // Only variable id 21 is handled. Any other id returns false.
            if (21 == variableId) {
                setViewModel((au.gov.welsarix.medicare.viewmodels.StartActivityViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable au.gov.welsarix.medicare.viewmodels.StartActivityViewModel ViewModel) {
        // The field is written before the bit is set, so the pass triggered below reads the new
        // model. With null, every getter read is skipped and all nine registrations are cleared on
        // that pass.
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x200 is in all nine field masks, 0x601 to 0x700, but not in 0x400. A new model
            // therefore rereads every LiveData but does not attach the listeners again.
            dirtyFlags |= 0x200L;
        }
        // Observers of this binding hear that property 21 changed before the rebind is scheduled.
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public final void onClick(int callbackId, android.view.View callbackArg_0) {
        // Ids match those given to the ClickListener instances in the constructor: 1 login, 2 sign
        // in as someone else, 3 offline, 4 version. An unknown id or a null view model makes a tap
        // do nothing.
        switch(callbackId) {
            case 1: {
                // callback 1;
                au.gov.welsarix.medicare.viewmodels.StartActivityViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;


                // The field was read once into a local, so the check and the call use the same
                // object.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.loginButtonTapped();
                }
                // Each case breaks, so one tap runs exactly one view-model method.
                break;
            }
            case 2: {
                // callback 2;
                au.gov.welsarix.medicare.viewmodels.StartActivityViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Same pattern as case 1: a null view model leaves the tap unhandled.
                    viewModel.signInAsSomeoneElseTapped();
                }
                break;
            }
            case 3: {
                // callback 3;
                au.gov.welsarix.medicare.viewmodels.StartActivityViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // A tap on the offline button, id 3, ends here.
                    viewModel.offlineButtonTapped();
                }
                break;
            }
            case 4: {
                // callback 4;
                au.gov.welsarix.medicare.viewmodels.StartActivityViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // A tap on the version text, id 4, ends here.
                    viewModel.versionTapped();
                }
                break;
            }
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are taken and cleared under the lock, so changes made during this pass set
            // bits for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Each local starts as null or 0, and each view write further down uses the same mask as
        // the read that sets its value. A value is therefore never written unless it was computed
        // in this pass.
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelLoginButtonVisibility = null;
        java.lang.Integer viewModelLoginButtonVisibilityGetValue = null;
        int unboxedLoginButtonVisibility = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelOfflineButtonVisibility = null;
        java.lang.Integer viewModelOfflineButtonVisibilityGetValue = null;
        int unboxedOfflineButtonVisibility = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewModelNameText = null;
        java.lang.String viewModelNameTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelSignInAsSomeoneElseVisibility = null;
        java.lang.Integer viewModelSignInAsSomeoneElseVisibilityGetValue = null;
        int unboxedSignInAsSomeoneElseVisibility = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelProgressVisibility = null;
        java.lang.Integer viewModelProgressVisibilityGetValue = null;
        int unboxedProgressVisibility = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewModelLoginButtonText = null;
        java.lang.String viewModelLoginButtonTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelNameTextViewVisibility = null;
        java.lang.Integer viewModelNameTextViewVisibilityGetValue = null;
        int unboxedNameTextViewVisibility = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelWelcomeBackVisibility = null;
        java.lang.Integer viewModelWelcomeBackVisibilityGetValue = null;
        int unboxedWelcomeBackVisibility = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewModelBuildVersion = null;
        java.lang.String viewModelBuildVersionGetValue = null;
        // The model is read once, so every LiveData in this pass comes from the same view model,
        // even if setViewModel runs meanwhile.
        au.gov.welsarix.medicare.viewmodels.StartActivityViewModel viewModel = this.viewModel;

        // 0x7ff covers all eleven bits, so any pending change enters this block.
        if ((dirtyFlags & 0x7ffL) != 0) {


            // 0x601 is the login-visibility bit 0x1 plus 0x200 and 0x400. Each later mask follows
            // the same pattern with its own field bit.
            if ((dirtyFlags & 0x601L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.LoginButtonVisibility
                        viewModelLoginButtonVisibility = viewModel.getLoginButtonVisibility();
                    }
                    // Registration runs even when the LiveData is null, so the observer on a
                    // previous view model's LiveData is dropped.
                    updateLiveDataRegistration(0, viewModelLoginButtonVisibility);


                    if (viewModelLoginButtonVisibility != null) {
                        // read viewModel.LoginButtonVisibility.getValue()
                        viewModelLoginButtonVisibilityGetValue = viewModelLoginButtonVisibility.getValue();
                    }
                    // safeUnbox turns a null value into 0, which is View.VISIBLE. An unset or
                    // missing visibility therefore shows the button.
                    unboxedLoginButtonVisibility = safeUnbox(viewModelLoginButtonVisibilityGetValue);
            }
            // Example: with only 0x2 set, 0x2 & 0x602 = 0x2, so this block runs. 0x601, 0x604 and
            // the other masks give 0, and those blocks are skipped.
            if ((dirtyFlags & 0x602L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.OfflineButtonVisibility
                        viewModelOfflineButtonVisibility = viewModel.getOfflineButtonVisibility();
                    }
                    updateLiveDataRegistration(1, viewModelOfflineButtonVisibility);


                    if (viewModelOfflineButtonVisibility != null) {
                        // read viewModel.OfflineButtonVisibility.getValue()
                        viewModelOfflineButtonVisibilityGetValue = viewModelOfflineButtonVisibility.getValue();
                    }
                    unboxedOfflineButtonVisibility = safeUnbox(viewModelOfflineButtonVisibilityGetValue);
            }
            if ((dirtyFlags & 0x604L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.NameText
                        viewModelNameText = viewModel.getNameText();
                    }
                    // There is no safeUnbox here. The name stays a String, and null is allowed.
                    updateLiveDataRegistration(2, viewModelNameText);


                    // String values are passed on as they are. A null reaches
                    // TextViewBindingAdapter.setText unchanged.
                    if (viewModelNameText != null) {
                        // read viewModel.NameText.getValue()
                        viewModelNameTextGetValue = viewModelNameText.getValue();
                    }
            }
            if ((dirtyFlags & 0x608L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.SignInAsSomeoneElseVisibility
                        viewModelSignInAsSomeoneElseVisibility = viewModel.getSignInAsSomeoneElseVisibility();
                    }
                    updateLiveDataRegistration(3, viewModelSignInAsSomeoneElseVisibility);


                    if (viewModelSignInAsSomeoneElseVisibility != null) {
                        // read viewModel.SignInAsSomeoneElseVisibility.getValue()
                        viewModelSignInAsSomeoneElseVisibilityGetValue = viewModelSignInAsSomeoneElseVisibility.getValue();
                    }
                    unboxedSignInAsSomeoneElseVisibility = safeUnbox(viewModelSignInAsSomeoneElseVisibilityGetValue);
            }
            if ((dirtyFlags & 0x610L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.ProgressVisibility
                        viewModelProgressVisibility = viewModel.getProgressVisibility();
                    }
                    // Only the container is bound to this value. The progress bar inside slot 14
                    // is not written.
                    updateLiveDataRegistration(4, viewModelProgressVisibility);


                    if (viewModelProgressVisibility != null) {
                        // read viewModel.ProgressVisibility.getValue()
                        viewModelProgressVisibilityGetValue = viewModelProgressVisibility.getValue();
                    }
                    unboxedProgressVisibility = safeUnbox(viewModelProgressVisibilityGetValue);
            }
            if ((dirtyFlags & 0x620L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.LoginButtonText
                        viewModelLoginButtonText = viewModel.getLoginButtonText();
                    }
                    // Login text is a plain String, so this block has no unboxing step, unlike the
                    // visibility blocks.
                    updateLiveDataRegistration(5, viewModelLoginButtonText);


                    if (viewModelLoginButtonText != null) {
                        // read viewModel.LoginButtonText.getValue()
                        viewModelLoginButtonTextGetValue = viewModelLoginButtonText.getValue();
                    }
            }
            if ((dirtyFlags & 0x640L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.NameTextViewVisibility
                        viewModelNameTextViewVisibility = viewModel.getNameTextViewVisibility();
                    }
                    updateLiveDataRegistration(6, viewModelNameTextViewVisibility);


                    if (viewModelNameTextViewVisibility != null) {
                        // read viewModel.NameTextViewVisibility.getValue()
                        viewModelNameTextViewVisibilityGetValue = viewModelNameTextViewVisibility.getValue();
                    }
                    unboxedNameTextViewVisibility = safeUnbox(viewModelNameTextViewVisibilityGetValue);
            }
            if ((dirtyFlags & 0x680L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.WelcomeBackVisibility
                        viewModelWelcomeBackVisibility = viewModel.getWelcomeBackVisibility();
                    }
                    updateLiveDataRegistration(7, viewModelWelcomeBackVisibility);


                    if (viewModelWelcomeBackVisibility != null) {
                        // read viewModel.WelcomeBackVisibility.getValue()
                        viewModelWelcomeBackVisibilityGetValue = viewModelWelcomeBackVisibility.getValue();
                    }
                    unboxedWelcomeBackVisibility = safeUnbox(viewModelWelcomeBackVisibilityGetValue);
            }
            // 0x700 is 0x100 plus 0x200 and 0x400, the build-version bit with the new-model and
            // full-refresh bits.
            if ((dirtyFlags & 0x700L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.BuildVersion
                        viewModelBuildVersion = viewModel.getBuildVersion();
                    }
                    updateLiveDataRegistration(8, viewModelBuildVersion);


                    if (viewModelBuildVersion != null) {
                        // read viewModel.BuildVersion.getValue()
                        viewModelBuildVersionGetValue = viewModelBuildVersion.getValue();
                    }
            }
        }
        // The login button gets its text here under 0x620 and its visibility below under 0x601, so
        // either can change without the other.
        if ((dirtyFlags & 0x620L) != 0) {

            TextViewBindingAdapter.setText(this.loginButton, viewModelLoginButtonTextGetValue);
        }
        // The listeners depend on nothing observable, so they are set only on a full refresh.
        if ((dirtyFlags & 0x400L) != 0) {

            this.loginButton.setOnClickListener(loginCallback);
            this.offlineButton.setOnClickListener(offlineCallback);
            // The sign-in-as-someone-else and version callbacks have ids 2 and 4.
            this.signInAsSomeoneElseButton.setOnClickListener(signInAsSomeoneElseCallback);
            this.versionText.setOnClickListener(versionCallback);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            // 0 from a null value shows the button; any other number is passed to setVisibility
            // unchanged.
            this.loginButton.setVisibility(unboxedLoginButtonVisibility);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            this.offlineButton.setVisibility(unboxedOfflineButtonVisibility);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            // Only the container's visibility is set. The progress bar at slot 14 is not touched.
            this.progressContainer.setVisibility(unboxedProgressVisibility);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            this.signInAsSomeoneElseButton.setVisibility(unboxedSignInAsSomeoneElseVisibility);
        }
        if ((dirtyFlags & 0x700L) != 0) {

            // Only BuildVersion writes the text of versionText.
            TextViewBindingAdapter.setText(this.versionText, viewModelBuildVersionGetValue);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            // nameText gets its text under 0x604 and its visibility under 0x640, from two separate
            // LiveData.
            TextViewBindingAdapter.setText(this.nameText, viewModelNameTextGetValue);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            this.nameText.setVisibility(unboxedNameTextViewVisibility);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            // Only visibility is bound for welcomeBackText; this class never sets its text.
            this.welcomeBackText.setVisibility(unboxedWelcomeBackVisibility);
        }
    }


    private StartActivityBindingImpl(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root, Object[] bindings) {
        // 9 is the number of observed LiveData fields. It must match the local ids 0 to 8 in
        // onFieldChange and the bits 0x1 to 0x100.
        super(bindingComponent, root, 9
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (android.widget.Button) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (android.widget.Button) bindings[5]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.ProgressBar) bindings[14]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // The tags that mapBindings used to find slots 1 to 7 are cleared once the views are held
        // in fields.
        this.loginButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.offlineButton.setTag(null);
        this.progressContainer.setTag(null);
        this.signInAsSomeoneElseButton.setTag(null);
        this.versionText.setTag(null);
        this.nameText.setTag(null);
        this.welcomeBackText.setTag(null);
        // Stores this binding on the root view, so the binding can be found again from that view.
        setRootTag(root);
        // listeners
        versionCallback = new app.callback.ClickListener(this, 4);
        // The order of assignment does not matter. Only the ids count, since each listener passes
        // its own id to onClick.
        signInAsSomeoneElseCallback = new app.callback.ClickListener(this, 2);
        offlineCallback = new app.callback.ClickListener(this, 3);
        // All four listeners are assigned before invalidateAll below, so the first pass attaches
        // non-null listeners.
        loginCallback = new app.callback.ClickListener(this, 1);
        // Called last, so the first rebind sees every view and listener assigned.
        invalidateAll();
    }
}
