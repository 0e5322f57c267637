/*
 * Binds a BtLabelTextItem to a container holding a label and a text view. Each of the item's five
 * values (text, item visibility, label, label visibility, text visibility) is a LiveData.
 * executeBindings fetches each LiveData from the item, registers it in its own local slot, 0 to 4,
 * and copies its current value into the view. Later emissions arrive through onFieldChange, set
 * only that slot's bit and request another pass. Bit 0x20 marks a new item and bit 0x40 a full
 * invalidation; both are in every mask, so either one rereads all five values.
 */
package app.databinding;

import au.gov.welsarix.expressplus.medicare.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import au.gov.welsarix.medicare.models.BtLabelTextItem;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class LabelTextItemBindingImpl extends LabelTextItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final LinearLayout container;
    private final TextView label;
    private final TextView text;

    public LabelTextItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three tagged views, container, label and text, land in bindings[0] to bindings[2].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LabelTextItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local field slots, one per LiveData of the item.
        super(bindingComponent, root, 5);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.label = (TextView) bindings[1];
        this.label.setTag(null);
        this.text = (TextView) bindings[2];
        this.text.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private long dirtyFlags = -1L;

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
            // 0x40 is the full-invalidation bit, included in every mask of executeBindings.
            dirtyFlags = 64;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateLiveDataRegistration calls in executeBindings, so the cast
        // in each case fits the LiveData registered there.
        switch (localFieldId) {
            case 0:
                return onTextChanged((LiveData<String>) object, fieldId);
            case 1:
                return onItemVisibilityChanged((LiveData<Integer>) object, fieldId);
            case 2:
                return onLabelChanged((LiveData<String>) object, fieldId);
            case 3:
                return onLabelVisibilityChanged((LiveData<Integer>) object, fieldId);
            case 4:
                return onTextVisibilityChanged((LiveData<Integer>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (21 == variableId) {
            setItem((BtLabelTextItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable BtLabelTextItem item) {
        // The item itself is not observed; only its LiveData values are, once executeBindings
        // registers them.
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    private boolean onTextChanged(LiveData<String> text, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onItemVisibilityChanged(LiveData<Integer> itemVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onLabelChanged(LiveData<String> label, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onLabelVisibilityChanged(LiveData<Integer> labelVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onTextVisibilityChanged(LiveData<Integer> textVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LiveData<String> text = null;
        LiveData<String> label = null;
        LiveData<Integer> itemVisibility = null;
        LiveData<Integer> textVisibility = null;
        int labelVisibilityInt = 0;
        LiveData<Integer> labelVisibility = null;
        String textLabel = null;
        String textText = null;
        int textVisibilityInt = 0;
        BtLabelTextItem item = this.item;
        int itemVisibilityInt = 0;

        // Each LiveData is registered under its own local field id so its changes mark only its bit dirty
        if ((dirtyFlags & 0x7fL) != 0) {
            if ((dirtyFlags & 0x61L) != 0) {
                if (item != null) {
                    text = item.getText();
                }

                // Registering slot 0 on every pass replaces its observation with whatever text
                // LiveData the current item holds.
                updateLiveDataRegistration(0, text);
                if (text != null) {
                    textText = text.getValue();
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {
                if (item != null) {
                    itemVisibility = item.getItemVisibility();
                }
                updateLiveDataRegistration(1, itemVisibility);

                // Worked example: a null item, a null LiveData or a LiveData with no value all
                // unbox to 0, which is View.VISIBLE, so the container shows by default.
                itemVisibilityInt = ViewDataBinding.safeUnbox(itemVisibility != null ? itemVisibility.getValue() : null);
            }
            if ((dirtyFlags & 0x64L) != 0) {
                if (item != null) {
                    label = item.getLabel();
                }
                updateLiveDataRegistration(2, label);
                if (label != null) {
                    textLabel = label.getValue();
                }
            }
            if ((dirtyFlags & 0x68L) != 0) {
                if (item != null) {
                    labelVisibility = item.getLabelVisibility();
                }
                updateLiveDataRegistration(3, labelVisibility);

                // Same default as above: a missing label visibility leaves the label shown.
                labelVisibilityInt = ViewDataBinding.safeUnbox(labelVisibility != null ? labelVisibility.getValue() : null);
            }
            if ((dirtyFlags & 0x70L) != 0) {
                if (item != null) {
                    textVisibility = item.getTextVisibility();
                }
                updateLiveDataRegistration(4, textVisibility);

                textVisibilityInt = ViewDataBinding.safeUnbox(textVisibility != null ? textVisibility.getValue() : null);
            }
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // Each view update is guarded by the same mask that computed its value, so a label
            // emission alone (0x4) sets only the label text.
            this.container.setVisibility(itemVisibilityInt);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            TextViewBindingAdapter.setText(this.label, textLabel);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            this.label.setVisibility(labelVisibilityInt);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.text, textText);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            this.text.setVisibility(textVisibilityInt);
        }
    }

    static {
        // Views are found by tag alone; none by id.
        sIncludes = null;
        sViewsWithIds = null;
    }

}
