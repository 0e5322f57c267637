package app.timeout

/**
 * Watches for the signed-in session going idle: an alarm wakes TimeoutAlarmReceiver, which times
 * the session out or asks for another check.
 */
interface TimeoutService {
    fun start()
    fun stop()
    fun scheduleAfter(delayMillis: Long)
}
