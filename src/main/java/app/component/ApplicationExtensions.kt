package app.component

import androidx.appcompat.app.AppCompatActivity
import au.gov.welsarix.medicare.MedicareApplication

/**
 * Provides direct access to MedicareApplication, so callers do not have to
 * cast the application themselves to reach attributes defined in that class.
 */
val AppCompatActivity.medicareApplication: MedicareApplication
    // Throws ClassCastException when the application is not a MedicareApplication.
    get() = this.application as MedicareApplication
