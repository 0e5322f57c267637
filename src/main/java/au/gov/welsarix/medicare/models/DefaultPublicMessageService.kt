package au.gov.welsarix.medicare.models

import android.os.Build

/**
 * The running app's clock (epoch milliseconds), OS level and version name.
 */
class DefaultPublicMessageService : PublicMessageService {
    override val currentTime: Long
        get() = System.currentTimeMillis()
    override val osVersion: Int
        get() = Build.VERSION.SDK_INT

    // The manifest's versionName, as in the start screen's build label.
    override val appVersion: String = "4.11.0"
}
