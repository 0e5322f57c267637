/*
 * Static setters that each write one LoginFragment dependency onto the given instance; each call
 * sets a single field, and because none reads another they can run in any order.
 */
package au.gov.welsarix.medicare.fragments.medicarecommon;

import app.action.ActionTracker;
import app.auth.MyGovOauthClient;
import app.cookie.MedicareCookieJar;
import app.environment.EnvironmentConfig;
import app.helpers.EventBus;
import app.http.HttpsClient;

/**
 * Each setter writes the field in its body: setMedicareCookieJar fills medicareCookieJar,
 * setHttpsClient fills medicareHttpsClient and setEnvironmentConfig fills environmentConfig.
 */
public final class LoginFragmentFieldInjector {

  /**
   * This overwrites any event bus already set.
   */
  public static void setEventBus(LoginFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void setMedicareCookieJar(LoginFragment instance, MedicareCookieJar cookieJar) {
    instance.medicareCookieJar = cookieJar;
  }

  public static void setMyGovOauthClient(LoginFragment instance, MyGovOauthClient oauthClient) {
    instance.myGovOauthClient = oauthClient;
  }

  /**
   * There is no null check: whatever client is passed is stored as given.
   */
  public static void setHttpsClient(LoginFragment instance, HttpsClient httpsClient) {
    instance.medicareHttpsClient = httpsClient;
  }

  /**
   * The ActionTracker lands in analyticsService, a field named differently from its type.
   */
  public static void setAnalyticsService(LoginFragment instance, ActionTracker actionTracker) {
    instance.analyticsService = actionTracker;
  }

  public static void setEnvironmentConfig(LoginFragment instance, EnvironmentConfig config) {
    instance.environmentConfig = config;
  }
}
