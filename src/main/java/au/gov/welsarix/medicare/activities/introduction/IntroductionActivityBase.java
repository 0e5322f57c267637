package au.gov.welsarix.medicare.activities.introduction;

import android.content.Context;

import androidx.lifecycle.q0_2;

import b.b_2;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import r9.a_2;

/**
 * Base for IntroductionActivity that holds the Hilt component manager and runs field injection at
 * most once per instance.
 */
public abstract class IntroductionActivityBase extends e.c_2 implements u9.c_2 {
   private final Object componentLock = new Object();

   private boolean injected = false;

   private volatile ActivityComponentManager componentManager;

   IntroductionActivityBase() {
      this.setupInjection();
   }

   // Fields are injected as soon as a context is available.
   private void setupInjection() {
      this.H(new b_2() {
         @Override
         public void a(Context context) {
            IntroductionActivityBase.this.inject();
         }
      });
   }

   @Override
   public final Object f() {
      return this.getComponentManager().f();
   }

   @Override
   public q0_2.b_2 n() {
      return a_2.a(this, super.n());
   }

   public final ActivityComponentManager getComponentManager() {
      // Double-checked locking: the volatile field lets later calls skip the lock, and the recheck
      // under the lock means only one manager is ever created.
      if (this.componentManager == null) {
         synchronized(this.componentLock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }

      return this.componentManager;
   }

   protected ActivityComponentManager createComponentManager() {
      return new ActivityComponentManager(this);
   }

   protected void inject() {
      // Repeat calls return without injecting, so a second trigger cannot reassign fields.
      if (!this.injected) {
         this.injected = true;
         ((IntroductionActivityInjector)this.f()).injectIntroductionActivity((IntroductionActivity)u9.e_2.a(this));
      }

   }
}
