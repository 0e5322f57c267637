package app.component;

import app.cookie.MedicareCookieJar;
import app.helpers.EventBus;

import au.gov.welsarix.medicare.MedicareApplication;
import au.gov.welsarix.medicare.webview.MedicareWebViewBean;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Assigns MedicareApplication's fields directly; setErrorHandler fills medicareCookieJar and
 * setViewModelFactory fills ioDispatcher.
 */
public final class MedicareApplicationFieldInjector {

  public static void setEventBus(MedicareApplication instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void setErrorHandler(MedicareApplication instance, MedicareCookieJar errorHandler) {
    instance.medicareCookieJar = errorHandler;
  }

  public static void setMedicareWebViewBean(MedicareApplication instance, MedicareWebViewBean bean) {
    instance.medicareWebViewBean = bean;
  }

  public static void setViewModelFactory(MedicareApplication instance, CoroutineDispatcher viewModelFactory) {
    instance.ioDispatcher = viewModelFactory;
  }
}
