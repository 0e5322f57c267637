/*
 * Abstract base holding the OpenSourceLicenceViewData a subclass binds and the one text view, kept
 * in a public final field, that shows the licence text.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import au.gov.welsarix.medicare.viewmodels.OpenSourceLicenceViewData;

public abstract class LicenceTextBinding extends ViewDataBinding {

    protected LicenceTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 TextView licenceText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.licenceText = licenceText;
    }

    protected OpenSourceLicenceViewData viewData;
    // views
    public final TextView licenceText;
}
