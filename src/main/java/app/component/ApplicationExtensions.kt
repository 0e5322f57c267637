package app.component

import au.gov.welsarix.medicare.MedicareApplication
import e.c_2

/**
 * Provides direct access to MedicareApplication, so callers do not have to
 * cast the application themselves to reach attributes defined in that class.
 */
fun c_2.getMedicareApplication() : MedicareApplication {
    // Throws ClassCastException when the application is not a MedicareApplication.
    return this.application as MedicareApplication
}
