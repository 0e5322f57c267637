/*
 * Gives IntroductionActivity its dependencies when it starts. The constructor registers a listener
 * that calls inject() once a context exists. inject() runs at most once per activity: it asks a
 * lazily built ActivityComponentManager for its component and hands this activity, cast to
 * IntroductionActivity, to that component's inject method. generatedComponent() and the default
 * ViewModel factory both depend on this same activity instance.
 */
package au.gov.welsarix.medicare.activities.introduction;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;


import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class HiltIntroductionActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
   private final Object componentLock = new Object();

   /**
    * Set to true on the first inject() call, so any later call does nothing. It is set before the
    * component runs, so an exception inside that call is not retried.
    */
   private boolean injected = false;

   private volatile ActivityComponentManager componentManager;

   HiltIntroductionActivity() {
      this.setupInjection();
   }

   // Fields are injected as soon as a context is available.
   private void setupInjection() {
      this.addOnContextAvailableListener(new OnContextAvailableListener() {
         @Override
         public void onContextAvailable(Context context) {
            HiltIntroductionActivity.this.inject();
         }
      });
   }

   @Override
   public final Object generatedComponent() {
      return this.getComponentManager().generatedComponent();
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }

   public final ActivityComponentManager getComponentManager() {
      // Double-checked creation: the unlocked read returns a manager that already exists, and the
      // second read under componentLock stops two threads from each building one.
      if (this.componentManager == null) {
         synchronized(this.componentLock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }

      return this.componentManager;
   }

   /**
    * Runs at most once per activity, through getComponentManager; a subclass may override it to
    * supply another manager.
    */
   protected ActivityComponentManager createComponentManager() {
      return new ActivityComponentManager(this);
   }

   protected void inject() {
      if (!this.injected) {
         this.injected = true;
         ((IntroductionActivityInjector)this.generatedComponent()).inject((IntroductionActivity)UnsafeCasts.unsafeCast(this));
      }

   }
}
