/*
 * Finishes itself right after super.onCreate, so it never sets a layout or shows anything.
 */
package au.gov.welsarix.medicare.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class EnvironmentSelectionActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
