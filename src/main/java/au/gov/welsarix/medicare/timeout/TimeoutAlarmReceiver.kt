package au.gov.welsarix.medicare.timeout

import android.content.Context
import android.content.Intent
import android.util.Log
import app.helpers.EventBus
import app.helpers.DateUtils
import app.models.ResumeOnceGate
import app.services.BaseReceiver
import app.timeout.TimeoutService
import app.timeout.TimeoutServiceImpl.Companion.TIMEOUT_MILLIS
import au.gov.welsarix.medicare.MedicareApplication
import javax.inject.Inject

class TimeoutAlarmReceiver : BaseReceiver() {
    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var timeoutService: TimeoutService

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // The wait time could be negative if the last active time is later than now.
        val waitTimeMillis: Long = DateUtils.now() - MedicareApplication.counter.get()

        // The session times out fifteen minutes (TIMEOUT_MILLIS) after the last active time held in
        // MedicareApplication.counter.
        if (waitTimeMillis >= TIMEOUT_MILLIS) {
            Log.d("TimeoutAlarmReceiver", "Timeout detected")
            eventBus.post(ResumeOnceGate())
        } else {
            // Reschedule next alarm to check again after the remaining time.
            val remainingWaitTimeMillis = TIMEOUT_MILLIS - waitTimeMillis
            Log.d("TimeoutAlarmReceiver", "Will run again after $remainingWaitTimeMillis ms")
            // Example: 600000 ms waited leaves 300000 ms. A negative wait yields more than 900000
            // ms.
            timeoutService.scheduleAfter(remainingWaitTimeMillis)
        }
    }
}
