/*
 * Holds the declaration layout's frame, title row and title text as public fields, plus the
 * presenter that click handling reads. A subclass finds these views and passes them to the
 * constructor, which stores them unchanged.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.helpers.BsDeclarationDialog;

public abstract class DeclarationBaseBinding extends ViewDataBinding {

        @NonNull
        public final FrameLayout declarationFrameLayout;
        @NonNull
        public final LinearLayout titleLayout;
        @NonNull
        public final TextView titleText;
    @Bindable
    protected BsDeclarationDialog presenter;
        protected DeclarationBaseBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout declarationFrameLayout, LinearLayout titleLayout, TextView titleText) {
            super(bindingComponent, root, localFieldCount);
            this.declarationFrameLayout = declarationFrameLayout;
            this.titleLayout = titleLayout;
            this.titleText = titleText;
        }

}
