/*
 * Binds an expandable help entry: a HelpItemViewModel's title, content and expanded state drive
 * two text views and a clickable row. setViewModel registers the model as observed field 0, so its
 * property changes reach onFieldChange. That method turns a change to all properties into bit 0x1
 * and a change to expanded into bit 0x2. A tap on the row calls toggle on the model, and the
 * resulting expanded notification restyles the title and shows or hides the content.
 * executeBindings consumes the dirty bits and updates only the views tied to the bits that were
 * set.
 */
package app.databinding;

import au.gov.welsarix.expressplus.medicare.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import v1.TextBindingAdapters;
import au.gov.welsarix.medicare.viewmodels.HelpItemViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.callback.ClickListener;

public class HelpItemBinding extends HelpItemViewBinding implements ClickListener.BindingClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout itemLayout;
    private final View.OnClickListener clickCallback;
    /**
     * Starts with every bit set until the constructor's invalidateAll sets it to 0x4.
     */
    private long dirtyFlags = -1;

    static {
        sIncludes = null;
        // No included layouts and no id-only views: all three views are located by their binding
        // tags.
        sViewsWithIds = null;
    }

    // views
    private final TextView titleText;
    private final TextView contentText;



    public HelpItemBinding(DataBindingComponent bindingComponent, View root) {
        // The array has 3 slots: the row layout at 0, the title at 1 and the content at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private HelpItemBinding(DataBindingComponent bindingComponent, View root,
                                 Object[] bindings) {
        // One local field is reserved: slot 0 observes the view model.
        super(bindingComponent, root, 1
        );
        this.itemLayout = (LinearLayout) bindings[0];
        this.itemLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.contentText = (TextView) bindings[2];
        this.contentText.setTag(null);
        setRootTag(root);
        // listeners
        clickCallback = new ClickListener(this, 1);
        // The click callback uses id 1 and routes taps to onClick; it is attached to the row only
        // during a full rebind (bit 0x4).
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is the full-rebind bit, and it falls inside both masks 0x5 and 0x7, so every
            // view is refreshed.
            dirtyFlags = 0x4L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (21 == variableId) {
            setViewModel((HelpItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(HelpItemViewModel viewModel) {
        // Registering before the assignment replaces the old observation, so an earlier model's
        // changes stop reaching this binding; passing null ends the observation.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    private boolean onChangeViewModel(HelpItemViewModel viewModel, int fieldId) {
        // A change to all properties is treated like a new model, so the texts, style and
        // visibility are all refreshed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.expanded) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        // Any other property change is ignored and causes no rebind.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((HelpItemViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    public final void onClick(int callbackId, View callbackArg_0) {
        HelpItemViewModel viewModel = this.viewModel;
        // With no model set, a tap does nothing.
        if (viewModel != null) {
            viewModel.toggle();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String viewModelTitle = null;
        int viewModelExpandedViewVISIBLEViewGONE = 0;
        String viewModelExpandedBoldNormal = null;
        CharSequence viewModelContent = null;
        boolean viewModelExpanded = false;
        HelpItemViewModel viewModel = this.viewModel;

        // This runs for a new model, an expanded change or a full rebind; with a null model,
        // expanded stays false.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.expanded
                    viewModelExpanded = viewModel.getExpanded();
                }
            if ((dirtyFlags & 0x7L) != 0) {
                if (viewModelExpanded) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }
                // read viewModel.expanded ? "bold" : "normal"
                viewModelExpandedBoldNormal = viewModelExpanded ? "bold" : "normal";
                // read viewModel.expanded ? View.VISIBLE : View.GONE
                viewModelExpandedViewVISIBLEViewGONE = viewModelExpanded ? View.VISIBLE : View.GONE;
            // Title and content are reread only for a new model or a full rebind, since 0x2 & 0x5
            // is zero.
            if ((dirtyFlags & 0x5L) != 0 && viewModel != null) {
                // read viewModel.content
                viewModelContent = viewModel.getContent();
                // read viewModel.title
                viewModelTitle = viewModel.getTitle();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            if (getBuildSdkInt() >= 4) {
                this.itemLayout.setContentDescription(viewModelTitle);
            }
            TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
            TextViewBindingAdapter.setText(this.contentText, viewModelContent);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The listener is set only on a full rebind; it reads this.viewModel when tapped, so a
            // model swapped in later is still the one toggled.
            this.itemLayout.setOnClickListener(clickCallback);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: a toggle sets flags to 0x2, and 0x2 & 0x7 is non-zero, so only the style
            // and the visibility are rewritten here.
            TextBindingAdapters.setTextStyle(this.titleText, viewModelExpandedBoldNormal);
            this.contentText.setVisibility(viewModelExpandedViewVISIBLEViewGONE);
        }
    }
    /* flag mapping

        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.expanded
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.expanded is false
        flag 4 (0x10L): viewModel.expanded is true
        flag 5 (0x20L): viewModel.expanded is false
        flag 6 (0x40L): viewModel.expanded is true
    flag mapping end*/
}
