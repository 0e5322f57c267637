/*
 * Static setters that copy dependencies into fields of a MedicareActivity, one field per setter.
 * They hold no state and do not read each other's fields, so the calls can run in any order, and a
 * second call to the same setter replaces the stored reference.
 */
package au.gov.welsarix.medicare.activities;

import app.auth.MyGovOauthClient;
import app.environment.EnvironmentConfig;
import app.helpers.ResourceProvider;

import app.http.HttpsClient;

import app.cookie.MedicareCookieJar;

import app.identity.IdentityService;

/**
 * Each setter writes the field in its body, for example setMedicareCookieJar fills
 * medicareCookieJar and setHttpsClient fills medicareHttpsClient.
 */
public final class MedicareActivityFieldInjector {

  /**
   * A null argument is stored as it is; none of these setters checks it.
   */
  public static void setResourceProvider(MedicareActivity instance, ResourceProvider provider) {
    instance.resourceProvider = provider;
  }

  public static void setIdentityService(MedicareActivity instance, IdentityService service) {
    instance.identityService = service;
  }

  public static void setMedicareCookieJar(MedicareActivity instance, MedicareCookieJar cookieJar) {
    instance.medicareCookieJar = cookieJar;
  }

  public static void setEnvironmentConfig(MedicareActivity instance, EnvironmentConfig config) {
    instance.environmentConfig = config;
  }

  public static void setHttpsClient(MedicareActivity instance, HttpsClient httpsClient) {
    instance.medicareHttpsClient = httpsClient;
  }

  public static void setMyGovOauthClient(MedicareActivity instance, MyGovOauthClient oauthClient) {
    instance.myGovOauthClient = oauthClient;
  }
}
