/*
 * Shows a scrolling help screen with a toolbar titled Help, whose up arrow acts like the back
 * button.
 */
package au.gov.welsarix.medicare.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import au.gov.welsarix.expressplus.medicare.R

class HelpActivity : AppCompatActivity() {
    lateinit var helpItemsTag: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra becomes an empty string, so the lateinit field is set before any later
        // read.
        helpItemsTag = intent.getStringExtra("enabledTag") ?: ""

        setContentView(R.layout.activity_help)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        setupToolbar(toolbar)

        // Starts the help content at the top.
        findViewById<NestedScrollView>(R.id.nsv_help).scrollTo(0, 0)
    }

    private fun setupToolbar(toolbar: Toolbar) {
        supportActionBar.also {
            toolbar.setNavigationOnClickListener { onNavigationIconClicked(it) }
            it?.setTitle(R.string.help)
            it?.setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun onNavigationIconClicked(view: View) {
        handleNavigationClick()
    }

    private fun handleNavigationClick() {
        // Going through the dispatcher lets any registered back callbacks run before the default
        // back handling.
        onBackPressedDispatcher.onBackPressed()
    }
}
