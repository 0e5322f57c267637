/*
 * Posts an inbox-style notification that lists each message line. Tapping it relaunches the app
 * through its launcher activity, or carries an empty intent while the app is already in the
 * foreground. showNotification checks foreground state through the running process list and wraps
 * the chosen intent in a PendingIntent. It joins the lines into HTML for the collapsed text and
 * adds each line separately to the expanded view.
 */
package app.helpers

import android.app.ActivityManager
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import au.gov.welsarix.expressplus.medicare.R
import au.gov.welsarix.medicare.activities.StartActivity

/**
 * Helper functions to show [Notification]s.
 */
object NotificationHelper {

    @JvmStatic
    fun showNotification(
        ctx: Context,
        title: String?,
        message: Array<String>
    ) {
        val intent: Intent
        // When the app is not in the foreground, the intent mimics a launcher start of
        // StartActivity in a new task.
        if (isAppInForeground(ctx)) {
            intent = Intent()
        } else {
            intent = Intent(ctx, StartActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = Intent.ACTION_MAIN
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
        }

        // FLAG_IMMUTABLE is added only from API 23, where the constant exists. FLAG_UPDATE_CURRENT
        // with request code 0 makes each call refresh the same PendingIntent.
        val flags =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                PendingIntent.FLAG_UPDATE_CURRENT
            else
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE

        val pendingIntent =
            PendingIntent.getActivity(
                ctx, 0, intent, flags
            )

        // Each line is followed by a <br> tag, so ["a", "b"] gives "a<br>b<br>", which fromHtml
        // turns into line breaks in the collapsed text.
        var msg = ""
        for (item in message) {
            msg = "$msg$item<br>"
        }

        val bitmap =
            ResourcesCompat.getDrawable(
                ctx.resources,
                R.drawable.icon_app_large,
                null
            ) as BitmapDrawable

        // Posts on the channel id "default", uses the system default sound and lights, and removes
        // itself when tapped.
        val builder =
            NotificationCompat.Builder(ctx, "default")
                .setContentTitle(title)
                .setContentText(
                    HtmlCompat.fromHtml(
                        msg,
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                )
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.icon_app_small)
                .setLargeIcon(bitmap.bitmap)
                .setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_LIGHTS)

        val style = NotificationCompat.InboxStyle(builder)
        style.setBigContentTitle(title)

        for (line in message) {
            style.addLine(line)
        }

        val notification = style.build()
        if (notification != null) {
            val notificationManager = NotificationManagerCompat.from(ctx)

            // The id comes from the current time in milliseconds converted to Int, so successive
            // calls normally get different ids and post separate notifications.
            notificationManager.notify(
                System.currentTimeMillis().toInt(),
                notification
            )
        }
    }

    /**
     * Scans the running processes for one named after the package with foreground importance; all
     * other entries are skipped.
     */
    private fun isAppInForeground(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val processes = manager.runningAppProcesses

        var count = 0
        val size = processes.count()
        while (count < size) {
            // The app's own process is always listed; it counts only while it is in the foreground.
            if (processes[count].processName == context.packageName &&
                processes[count].importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true
            }
            count++
        }

        return false
    }
}
