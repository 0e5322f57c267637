/*
 * Shows either a force-update message with a download button, or an unsupported-OS message with
 * that button hidden. onCreate picks between them from the result code extra. Both messages prefer
 * text from medicareService and fall back to bundled strings. A tap on the download button runs
 * through onDownloadNowClicked and launchDownload, which ask resourceProvider to open the store
 * page for this app's own package.
 */
package au.gov.welsarix.medicare.activities

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import app.environment.MedicareService
import app.helpers.ResourceProvider
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ForceUpdateActivity : HiltForceUpdateActivity() {

    /**
     * Hilt injects these fields during super.onCreate, so nothing may read them before that call.
     */
    @Inject
    lateinit var resourceProvider: ResourceProvider

    @Inject
    lateinit var mainDispatcher: CoroutineDispatcher

    @Inject
    lateinit var medicareService: MedicareService

    private lateinit var downloadNowButton: Button
    private lateinit var messageTextView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(au.gov.welsarix.expressplus.medicare.R.layout.activity_force_update)

        downloadNowButton = findViewById(au.gov.welsarix.expressplus.medicare.R.id.downloadButton)
        messageTextView = findViewById(au.gov.welsarix.expressplus.medicare.R.id.tv_must_update)

        // StartActivity passes the result code of the failed check (10: OS below the minimum);
        // anything else takes the force-update path.
        if (intent.getIntExtra(EXTRA_RESULT_CODE, 8) == 10) {
            showUnsupportedMessage()
        } else {
            // A missing extra reads as the default 8, which is not 10, so this path is taken.
            showForceUpdateMessage()
        }

        // Up navigation is switched off, so the action bar shows no up arrow on this screen.
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(false)
            setHomeButtonEnabled(false)
        }
    }

    private fun showForceUpdateMessage() {
        // Only this path attaches the click listener; the unsupported path hides the button
        // instead.
        setupDownloadButton()
        messageTextView.text = medicareService.getVersionMessage().takeIf { !it.isNullOrEmpty() }
            ?: getString(au.gov.welsarix.expressplus.medicare.R.string.force_update_message)
    }

    private fun showUnsupportedMessage() {
        downloadNowButton.visibility = View.GONE
        // A non-empty value from medicareService replaces the bundled text. Null or empty falls
        // back to the string resource.
        messageTextView.text = medicareService.getVersionMessage().takeIf { !it.isNullOrEmpty() }
            ?: getString(au.gov.welsarix.expressplus.medicare.R.string.not_supported_message)
    }

    private fun setupDownloadButton() {
        downloadNowButton.setOnClickListener { onDownloadNowClicked(it) }
    }

    private fun onDownloadNowClicked(view: View) {
        launchDownload(view)
    }

    private fun launchDownload(view: View) {
        // lifecycleScope cancels this coroutine when the activity is destroyed.
        lifecycleScope.launch(mainDispatcher) {
            resourceProvider.openPlayStore(this@ForceUpdateActivity, packageName)
        }
    }

    companion object {
        const val EXTRA_RESULT_CODE = "resultCode"
    }
}
