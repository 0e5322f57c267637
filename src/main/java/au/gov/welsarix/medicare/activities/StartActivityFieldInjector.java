/*
 * Static setters that copy dependencies into fields of a StartActivity, one field per setter, with
 * no state or checks of their own. Calls may come in any order, and a repeated call replaces the
 * stored reference.
 */
package au.gov.welsarix.medicare.activities;

import app.action.ActionTracker;
import app.environment.EnvironmentConfig;
import app.auth.MyGovOauthClient;
import app.helpers.EventBus;

import app.http.HttpsClient;

/**
 * The setters write the field named in their body: setHttpsClient fills httpsClient and
 * setEnvironmentConfig fills environmentConfig.
 */
public final class StartActivityFieldInjector {

  /**
   * Uses the same field name that AppActivityFieldInjector uses on MedicareBaseActivity: the
   * ActionTracker is stored as analyticsService.
   */
  public static void setAnalyticsService(StartActivity instance, ActionTracker actionTracker) {
    instance.analyticsService = actionTracker;
  }

  public static void setEventBus(StartActivity instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void setHttpsClient(StartActivity instance, HttpsClient httpsClient) {
    instance.httpsClient = httpsClient;
  }

  public static void setEnvironmentConfig(StartActivity instance, EnvironmentConfig config) {
    instance.environmentConfig = config;
  }

  public static void setMyGovOauthClient(StartActivity instance, MyGovOauthClient oauthClient) {
    instance.myGovOauthClient = oauthClient;
  }
}
