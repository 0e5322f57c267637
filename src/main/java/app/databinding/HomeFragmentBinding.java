package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import au.gov.welsarix.medicare.view.DhsMessageBox;
import au.gov.welsarix.medicare.viewmodels.HomeViewModel;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds the home screen's views. The view model is kept for a subclass to bind.
 */
public abstract class HomeFragmentBinding extends ViewDataBinding {
    /**
     * Parameters map by position, for example button to firstButton and textView2 to firstLabel,
     * so subclasses must pass views in this order.
     */
    protected HomeFragmentBinding(Object bindingComponent, View root, int localFieldCount,
                                  Button button,
                                  Button button2,
                                  DhsMessageBox messageBox,
                                  TextInputEditText editText,
                                  TextInputEditText editText2,
                                  TextInputLayout textInputLayout,
                                  TextInputLayout textInputLayout2,
                                  TextView textView2, TextView textView3, TextView textView4) {
        super(bindingComponent, root, localFieldCount);
        this.firstButton = button;
        this.secondButton = button2;
        this.messageBox = messageBox;
        this.firstInput = editText;
        this.secondInput = editText2;
        this.firstInputLayout = textInputLayout;
        this.secondInputLayout = textInputLayout2;

        this.firstLabel = textView2;
        this.secondLabel = textView3;
        this.thirdLabel = textView4;}

    public final TextInputEditText firstInput;
    public final TextInputEditText secondInput;
    public final DhsMessageBox messageBox;
    public final TextInputLayout firstInputLayout;
    public final TextInputLayout secondInputLayout;
    /**
     * The three labels may be null, so check before use.
     */
    @Nullable
    public final TextView firstLabel;
    @Nullable
    public final TextView secondLabel;
    @Nullable
    public final TextView thirdLabel;

    public final Button firstButton;
    public final Button secondButton;


    @Nullable
    protected HomeViewModel viewModel;
}
