package au.gov.welsarix.medicare.activities;

import app.action.ActionTracker;
import app.environment.EnvironmentConfig;
import app.auth.MyGovOauthClient;
import app.helpers.EventBus;

import app.http.HttpsClient;

/**
 * The setters write the field named in their body: setNavigator fills httpsClient and setAppConfig
 * fills environmentConfig. Trace a value by its field name, not by its setter name.
 */
public final class StartActivityFieldInjector {

  public static void setSessionManager(StartActivity instance, ActionTracker actionTracker) {
    instance.analyticsService = actionTracker;
  }

  public static void setNetworkMonitor(StartActivity instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void setNavigator(StartActivity instance, HttpsClient navigator) {
    instance.httpsClient = navigator;
  }

  public static void setAppConfig(StartActivity instance, EnvironmentConfig config) {
    instance.environmentConfig = config;
  }

  public static void setDatabaseHelper(StartActivity instance, MyGovOauthClient oauthClient) {
    instance.myGovOauthClient = oauthClient;
  }
}
