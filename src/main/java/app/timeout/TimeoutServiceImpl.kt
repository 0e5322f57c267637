/*
 * Keeps one AlarmManager alarm aimed at TimeoutAlarmReceiver: start and scheduleAfter arm it, and
 * stop cancels it.
 */
package app.timeout

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import au.gov.welsarix.medicare.timeout.TimeoutAlarmReceiver

class TimeoutServiceImpl(private val context: Context) : TimeoutService {
    private val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    /**
     * This is built afresh on each read, yet request code 0 and the same Intent match one
     * PendingIntent, so each set replaces the pending alarm and cancel removes it.
     */
    private val alarmIntent: PendingIntent
        get() = PendingIntent.getBroadcast(
            context, 0, Intent(context, TimeoutAlarmReceiver::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

    /**
     * The first check comes after the full idle time of fifteen minutes.
     */
    override fun start() = scheduleAfter(TIMEOUT_MILLIS)

    override fun stop() = alarmManager.cancel(alarmIntent)

    /**
     * ELAPSED_REALTIME is not a wakeup alarm, so one that falls due while the device sleeps fires
     * on its next wake.
     */
    override fun scheduleAfter(delayMillis: Long) =
        alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + delayMillis, alarmIntent)

    companion object {
        const val TIMEOUT_MILLIS = 900000L
    }
}
