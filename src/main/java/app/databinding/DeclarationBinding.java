/*
 * Binds a declaration layout with agree and cancel buttons to a BsDeclarationDialog presenter. The
 * constructor finds the views through the id map, creates one ClickListener per button and calls
 * invalidateAll, so the first executeBindings pass attaches both listeners. A tap comes back
 * through onClick with that listener's id and is forwarded to whichever presenter is set at that
 * moment. Because of this, replacing the presenter needs no new listeners. dirtyFlags is shared by
 * the setters and executeBindings and is only touched under the object's lock.
 */
package app.databinding;

import au.gov.welsarix.expressplus.medicare.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.callback.ClickListener;
import app.helpers.BsDeclarationDialog;
import au.gov.welsarix.expressplus.medicare.R;

public class DeclarationBinding extends DeclarationBaseBinding implements ClickListener.BindingClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 3 to 5 come from layout ids. Slots 0 to 2, the root and the two buttons, are
        // filled by mapBindings without this map, giving six slots in all, which matches the count
        // given to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_title, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.declarationFrameLayout, 5);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final Button agreeButton;
    @NonNull
    private final Button cancelButton;
    // listeners
    @Nullable
    private final View.OnClickListener cancelListener;
    @Nullable
    private final View.OnClickListener agreeListener;

    public DeclarationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6,
                sIncludes, sViewsWithIds));
    }
    private DeclarationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base fields take slots 5, 3 and 4: frame, title layout and title text. The zero
        // means no observable fields are tracked, which matches onFieldChange always returning
        // false.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[5]
                , (LinearLayout) bindings[3]
                , (TextView) bindings[4]
                );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.agreeButton = (Button) bindings[1];
        this.agreeButton.setTag(null);
        this.cancelButton = (Button) bindings[2];
        this.cancelButton.setTag(null);
        setRootTag(root);
        // listeners
        this.cancelListener = new ClickListener(this, 2);
        this.agreeListener = new ClickListener(this, 1);
        // Replaces the initial -1 with bit 0x2, so the first pass attaches the click listeners.
        invalidateAll();
    }
    /**
     * Bit 0x1 marks a new presenter and bit 0x2 a full invalidation. The value starts at -1, with
     * every bit set, until the constructor's invalidateAll overwrites it.
     */
    private long dirtyFlags = -1L;
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a setter running during this pass marks
        // the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only bit 0x2 attaches the listeners; a presenter change alone (0x1) skips this because
        // onClick reads the presenter at tap time. Example: after the constructor dirtyFlags is 2,
        // 2 & 2 is non-zero, and both buttons get their listener.
        if ((dirtyFlags & 0x2L) != 0) {

    this.agreeButton.setOnClickListener(this.agreeListener);
    this.cancelButton.setOnClickListener(this.cancelListener);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((BsDeclarationDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks bit 0x1 and requests a rebind. executeBindings does nothing with that bit, so the
     * visible effect is only which presenter later taps reach.
     */
    public void setPresenter(@Nullable BsDeclarationDialog presenter) {
        this.presenter = presenter;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
    @Override
        public final void onClick(int callbackId, android.view.View callbackArg_0) {
            switch(callbackId) {
                case 2 :
                    // localize variables for thread safety
                    // presenter
                    BsDeclarationDialog presenter = this.presenter;
                    // presenter != null
                    boolean presenterJavaLangObjectNull = false;



                    // With no presenter set, a tap on either button does nothing.
                    presenterJavaLangObjectNull = (presenter) != (null);
                    if (presenterJavaLangObjectNull) {




                        presenter.userCancelled();
                    }
                    break;
                case 1 :
                    // localize variables for thread safety
                    // presenter
                    BsDeclarationDialog presenter1 = this.presenter;
                    // presenter != null
                    boolean presenterJavaLangObjectNull1 = false;



                    presenterJavaLangObjectNull1 = (presenter1) != (null);
                    if (presenterJavaLangObjectNull1) {




                        presenter1.userAgreed();
                    }
                    break;
            }
        }
}
