package au.gov.welsarix.medicare.activities;

import app.auth.MyGovOauthClient;
import app.environment.EnvironmentConfig;
import app.helpers.ResourceProvider;

import app.http.HttpsClient;

import app.cookie.MedicareCookieJar;

import app.identity.IdentityService;

/**
 * Each setter writes the field in its body, for example setErrorHandler fills medicareCookieJar
 * and setNavigator fills medicareHttpsClient. Follow field names, not setter names, when tracing
 * values.
 */
public final class MedicareActivityFieldInjector {

  public static void setResourceProvider(MedicareActivity instance, ResourceProvider provider) {
    instance.resourceProvider = provider;
  }

  public static void setLogger(MedicareActivity instance, IdentityService service) {
    instance.identityService = service;
  }

  public static void setErrorHandler(MedicareActivity instance, MedicareCookieJar errorHandler) {
    instance.medicareCookieJar = errorHandler;
  }

  public static void setAppConfig(MedicareActivity instance, EnvironmentConfig config) {
    instance.environmentConfig = config;
  }

  public static void setNavigator(MedicareActivity instance, HttpsClient navigator) {
    instance.medicareHttpsClient = navigator;
  }

  public static void setDatabaseHelper(MedicareActivity instance, MyGovOauthClient oauthClient) {
    instance.myGovOauthClient = oauthClient;
  }
}
