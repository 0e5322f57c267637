/*
 * Lazily creates one coroutine scope per lifecycle and caches it in the lifecycle's atomic
 * reference.
 */
package androidx.lifecycle

import coroutines.Dispatchers
import coroutines.SupervisorJob

val Lifecycle.lifecycleCoroutineScope: LifecycleCoroutineScope
    get() {
        while (true) {
            val existing = mInternalScopeRef.get() as LifecycleCoroutineScopeImpl?
            if (existing != null) {
                return existing
            }
            val newScope = LifecycleCoroutineScopeImpl(this, SupervisorJob().plus(Dispatchers.Main.immediate))
            // Compare-and-set lets only one racing caller install and register its scope; a loser
            // loops and returns the winner's.
            if (mInternalScopeRef.compareAndSet(null, newScope)) {
                newScope.register()
                return newScope
            }
        }
    }
