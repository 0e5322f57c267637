/*
 * Holds, as final fields, the views of a card-details screen: two text inputs with their layouts,
 * a message box, three labels and cancel and continue buttons. A subclass passes the views it maps
 * from its layout through the constructor, which hands the component, root and field count to
 * ViewDataBinding and stores each view. The class reads no values and writes nothing to the views;
 * binding is left to the subclass.
 */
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
 * Holds the multiple-cards screen's views. The view model is kept for a subclass to bind.
 */
public abstract class MultipleCardsBaseBinding extends ViewDataBinding {
    /**
     * Parameters map by position to the fields of the same names, so subclasses must pass views in
     * this order.
     */
    protected MultipleCardsBaseBinding(Object bindingComponent, View root, int localFieldCount,
                                  Button cancelButton,
                                  Button continueButton,
                                  DhsMessageBox messageBox,
                                  TextInputEditText medicareNumberInput,
                                  TextInputEditText irnInput,
                                  TextInputLayout medicareNumberLayout,
                                  TextInputLayout irnLayout,
                                  TextView findCardDetailsText, TextView multipleCardsText, TextView multipleCardsSubText) {
        // localFieldCount is passed on unchanged and sizes the base class's observer slots, so a
        // subclass must register observed fields only with ids below it.
        super(bindingComponent, root, localFieldCount);
        // Each field is final and assigned only here, so a view cannot be swapped after
        // construction.
        this.cancelButton = cancelButton;
        this.continueButton = continueButton;
        this.messageBox = messageBox;
        this.medicareNumberInput = medicareNumberInput;
        this.irnInput = irnInput;
        this.medicareNumberLayout = medicareNumberLayout;
        this.irnLayout = irnLayout;

        // The labels are stored as passed, null included.
        this.findCardDetailsText = findCardDetailsText;
        this.multipleCardsText = multipleCardsText;
        this.multipleCardsSubText = multipleCardsSubText;}

    public final TextInputEditText medicareNumberInput;
    public final TextInputEditText irnInput;
    public final DhsMessageBox messageBox;
    public final TextInputLayout medicareNumberLayout;
    public final TextInputLayout irnLayout;
    /**
     * The three labels may be null, so check before use.
     */
    @Nullable
    public final TextView findCardDetailsText;
    @Nullable
    public final TextView multipleCardsText;
    @Nullable
    public final TextView multipleCardsSubText;

    public final Button cancelButton;
    public final Button continueButton;


    /**
     * Not final, and no method in this class assigns it, so it stays null until a subclass writes
     * it.
     */
    @Nullable
    protected HomeViewModel viewModel;
}
