package au.gov.welsarix.medicare.fragments.medicarecommon;

import app.action.ActionTracker;
import app.auth.MyGovOauthClient;
import app.cookie.MedicareCookieJar;
import app.environment.EnvironmentConfig;
import app.helpers.EventBus;
import app.http.HttpsClient;

/**
 * Each setter writes the field in its body: setErrorHandler fills medicareCookieJar, setNavigator
 * fills medicareHttpsClient and setAppConfig fills environmentConfig.
 */
public final class LoginFragmentFieldInjector {

  public static void setEventBus(LoginFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void setErrorHandler(LoginFragment instance, MedicareCookieJar errorHandler) {
    instance.medicareCookieJar = errorHandler;
  }

  public static void setMyGovOauthClient(LoginFragment instance, MyGovOauthClient oauthClient) {
    instance.myGovOauthClient = oauthClient;
  }

  public static void setNavigator(LoginFragment instance, HttpsClient navigator) {
    instance.medicareHttpsClient = navigator;
  }

  public static void setActionTracker(LoginFragment instance, ActionTracker actionTracker) {
    instance.analyticsService = actionTracker;
  }

  public static void setAppConfig(LoginFragment instance, EnvironmentConfig config) {
    instance.environmentConfig = config;
  }
}
