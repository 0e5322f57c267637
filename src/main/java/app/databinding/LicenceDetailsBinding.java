/*
 * Abstract base for a licence row. It holds the OpenSourceLicenceViewData that subclasses bind and
 * exposes four text views: library name, library URL, header and licence name. Each view is passed
 * to the constructor once and kept in a public final field.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import au.gov.welsarix.medicare.viewmodels.OpenSourceLicenceViewData;

public abstract class LicenceDetailsBinding extends ViewDataBinding {

    protected LicenceDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    TextView libraryNameText, TextView libraryUrlText, TextView headerText, TextView licenceNameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.libraryNameText = libraryNameText;
        this.libraryUrlText = libraryUrlText;
        this.headerText = headerText;
        this.licenceNameText = licenceNameText;
    }

    protected OpenSourceLicenceViewData viewData;
    // views
    public final TextView libraryNameText;
    public final TextView libraryUrlText;
    public final TextView headerText;
    public final TextView licenceNameText;
}
