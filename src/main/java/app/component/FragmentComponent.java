package app.component;

import au.gov.welsarix.medicare.fragments.terms.FragmentInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

/**
 * One per fragment: injects the fragment and hands it the view-model factory.
 */
public abstract class FragmentComponent implements dagger.hilt.android.components.FragmentComponent,
    DefaultViewModelFactories.FragmentEntryPoint, FragmentInjector, GeneratedComponent {
}
