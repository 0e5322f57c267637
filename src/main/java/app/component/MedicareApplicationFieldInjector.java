/*
 * Static setters that write dependencies straight into MedicareApplication's fields, one field per
 * method, with no check or copy. The fields are assigned from another package, so they must stay
 * public for these setters to compile, and a second call to a setter overwrites the earlier value.
 */
package app.component;

import app.cookie.MedicareCookieJar;
import app.helpers.EventBus;

import au.gov.welsarix.medicare.MedicareApplication;
import au.gov.welsarix.medicare.webview.MedicareWebViewBean;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Assigns MedicareApplication's injected fields directly, one setter for each field.
 */
public final class MedicareApplicationFieldInjector {

  public static void setEventBus(MedicareApplication instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void setMedicareCookieJar(MedicareApplication instance, MedicareCookieJar medicareCookieJar) {
    instance.medicareCookieJar = medicareCookieJar;
  }

  public static void setMedicareWebViewBean(MedicareApplication instance, MedicareWebViewBean bean) {
    instance.medicareWebViewBean = bean;
  }

  public static void setIoDispatcher(MedicareApplication instance, CoroutineDispatcher ioDispatcher) {
    instance.ioDispatcher = ioDispatcher;
  }
}
