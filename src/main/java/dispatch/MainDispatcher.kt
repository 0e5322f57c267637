package dispatch

import qb.p0_2
import qb.w1_2

/**
 * Coroutine Dispatcher for running tasks on the android main-thread.
 */
sealed class MainDispatcher : w1_2(), p0_2
