/*
 * Starts coroutines through their dispatcher: b resumes an existing continuation, and c first
 * builds one from a suspend block with a receiver; both resume it with Unit in a cancellable way.
 * If starting throws, a sends the failure to the completion and rethrows it.
 */
@file:JvmName("a_2")

package ub

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.internal.resumeCancellableWith

// Hands the failure to the completion and rethrows it to the caller.
private fun a(completion: Continuation<*>, e: Throwable) {
    completion.resumeWith(Result.failure(e))
    throw e
}

public fun b(fCompletion: Continuation<Unit>, completion: Continuation<*>
) {
    try {
        fCompletion.intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        a(completion, e)
    }
}

public fun <R, T> c(block: suspend R.() -> T, receiver: R, completion: Continuation<T>,
                    onCancellation : ((cause: Throwable) -> Unit)? = null)
{
    try {
        // intercepted wraps the new continuation for the context's dispatcher, so resuming
        // dispatches it instead of running it inline.
        val realCompletion = block.createCoroutineUnintercepted(receiver, completion).intercepted()
        realCompletion.resumeCancellableWith(Result.success(Unit), onCancellation)
    } catch (e: Throwable) {
        a(completion, e)
    }
}
