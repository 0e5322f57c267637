/*
 * Describes one app run; unless passed in, creation time, crash flag and device fields default
 * from Date and Build values.
 */
package app.model

import android.os.Build
import java.util.Date

data class AppSession(
    val id: String,
    val createdTimestamp: Date = Date(),
    val crashed: Boolean = false,
    val manufacturer: String = Build.MANUFACTURER ?: "Unknown manufacturer",
    val model: String = Build.MODEL ?: "Unknown model",
    val osVersion: Int = Build.VERSION.SDK_INT,
    val appVersion: String,
)
