package au.gov.welsarix.medicare.activities;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Each setter writes the field named in its body. All three take a CoroutineDispatcher, so swapping the arguments
 * of two setters still compiles.
 */
public final class BaseActivityFieldInjector {

  public static void setDefaultDispatcher(MedicareDatabaseActivity instance, CoroutineDispatcher dispatcher) {
    instance.defaultDispatcher = dispatcher;
  }

  public static void setIoDispatcher(MedicareDatabaseActivity instance, CoroutineDispatcher dispatcher) {
    instance.ioDispatcher = dispatcher;
  }

  public static void setMainDispatcher(MedicareDatabaseActivity instance, CoroutineDispatcher dispatcher) {
    instance.mainDispatcher = dispatcher;
  }
}
