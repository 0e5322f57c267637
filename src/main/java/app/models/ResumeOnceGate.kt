package app.models

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.atomic.AtomicBoolean

/** Returns true only once: the first time it is asked while the owner is at least RESUMED. */
class ResumeOnceGate {
    private val consumed = AtomicBoolean(false)

    /**
     * Calls before RESUMED leave the gate unconsumed; compareAndSet lets only one caller ever get
     * true.
     */
    fun tryConsumeOnResume(lifecycleOwner: LifecycleOwner): Boolean =
        lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) && consumed.compareAndSet(false, true)
}
