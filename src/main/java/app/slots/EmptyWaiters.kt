/*
 * Shared zero-length continuation array, exposed as a static field.
 */
package app.slots

import kotlin.coroutines.Continuation

@JvmField
internal val EMPTY_WAITERS: Array<Continuation<Unit>> = emptyArray()
