/*
 * Gives a fragment a lazily built component and injects its fields once, when it first attaches.
 * getComponentManager creates the manager on first use, generatedComponent asks that manager for
 * the component, and injectIfNeeded casts the component to FragmentInjector to fill the fields.
 * Both onAttach overloads build a wrapped context before injecting. getContext and
 * onGetLayoutInflater then hand out that wrapper instead of the base context. The wrapper, the
 * fallback flag and the injected flag are set once for each instance and then reused.
 */
package au.gov.welsarix.medicare.fragments.terms;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltFragment extends Fragment implements GeneratedComponentManager<Object>
{

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle bundle)
  {
    LayoutInflater localInflater = super.onGetLayoutInflater(bundle);
    // Cloning the inflater onto a context wrapper makes views inflated by this fragment see the
    // fragment's component context rather than the plain host context.
    return localInflater .cloneInContext( FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  /**
   * Built from the first attached context and never reset to null afterwards.
   */
  private ContextWrapper  componentContext;
  // Does this fragment allow the fallback context?
  private boolean allowFallbackContext;
  private final Object componentLock = new Object();
  private volatile FragmentComponentManager componentManager;
  private boolean injected = false;

  public final FragmentComponentManager getComponentManager() {
    // Because the field is volatile and is checked a second time under the lock,
    // createComponentManager runs at most once, even when threads race on first use.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager. This method can be overridden to create a custom
   * component manager.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  // Injects this fragment's members only once.
  protected void injectIfNeeded() {
    if (!injected) {
      // The flag is set before injecting, so a repeated onAttach skips injection. The cast below
      // requires every subclass to be a TermsBaseFragment.
      injected = true;
      ((FragmentInjector) generatedComponent()).inject((TermsBaseFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  protected HiltFragment(int contentLayoutId)
  {
    super(contentLayoutId);
  }

  protected HiltFragment()
  {
 }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }


  @Override public ViewModelProvider.Factory getDefaultViewModelProviderFactory()
  {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Activity activity)
  {
    super.onAttach(activity);
    // Passes on the first attach, or on a later attach whose activity is the one behind the cached
    // wrapper. Any other activity fails the check.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be"
                    + " retained.");
    ensureComponentContext();
    injectIfNeeded();
  }

  @Override
  public void onAttach(Context context)
  {
    super.onAttach(context);
    ensureComponentContext();
    injectIfNeeded();
  }

  // Returns the component context, or null while detached unless the fallback context is allowed.
  @Override
  public Context getContext() {
    if (super.getContext() == null && !allowFallbackContext) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  private void ensureComponentContext() {
    if (componentContext == null) {
      // The fallback flag is read from the same base context at the same moment, so getContext's
      // detached behaviour is fixed by the first attach.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      allowFallbackContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }
}
