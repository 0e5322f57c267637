/*
 * Declares the single callback that fills a MedicareApplication's injected fields.
 */
package app.component;

import au.gov.welsarix.medicare.MedicareApplication;

public interface ApplicationInjector {
  void inject(MedicareApplication medicareApplication);
}
