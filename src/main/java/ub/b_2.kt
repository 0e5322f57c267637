@file:JvmName("b_2")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ub

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.resume
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

/**
 * Starts the given [block] with a [receiver] in the current thread without a dispatch.
 * The thread context of [completion] is installed while the block runs; its result or
 * failure is passed to [completion] unless the block suspends.
 */
public fun <R, T> a(block: suspend R.() -> T, receiver: R, completion: Continuation<T>) {
    // Debug probes may wrap the completion here, so every resume below must use actualCompletion.
    val actualCompletion = probeCoroutineCreated(completion)
    val result = try {
        val context = completion.context
        // The context's thread-local elements are installed only for the synchronous part of the
        // block; the finally restores them even when it throws.
        val oldValue = updateThreadContext(context, null)
        try {
            block.startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // A synchronous throw fails the completion instead of escaping to the caller.
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    // COROUTINE_SUSPENDED means the block resumes the completion itself later, so resuming here
    // would complete it twice.
    if (result !== COROUTINE_SUSPENDED) @Suppress("UNCHECKED_CAST")
    actualCompletion.resume(result as T)
}

/**
 * Runs [block] undispatched in [completion] and returns its result, or [COROUTINE_SUSPENDED]
 * while the block or the children of [completion] are still running. A failure is rethrown.
 */
public fun <T, R> b(completion: ScopeCoroutine<T>, receiver: R, block: suspend R.() -> T): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, completion)
    } catch (e: Throwable) {
        // Wrapping the throw lets makeCompletingOnce record it as the scope's failure.
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    // COMPLETING_WAITING_CHILDREN means children are still running and the final state arrives
    // later.
    val state = completion.makeCompletingOnce(result)
    return if (state === COMPLETING_WAITING_CHILDREN) COROUTINE_SUSPENDED else {
        if (state is CompletedExceptionally) throw state.cause
        state.unboxState()
    }
}

/**
 * Like [b], but a timeout of [completion] itself is not rethrown; the block's own result is returned instead.
 */
public fun <T, R> c(completion: ScopeCoroutine<T>, receiver: R, block: suspend R.() -> T): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, completion)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = completion.makeCompletingOnce(result)
    return when {
        state === COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
        state is CompletedExceptionally -> {
            val cause = state.cause
            // Only a timeout raised by this same completion is swallowed; any other cause,
            // including a child's timeout, is rethrown.
            if (cause !is TimeoutCancellationException || cause.coroutine !== completion) throw cause
            // After its own timeout, an exception thrown by the block wins over the timeout.
            if (result is CompletedExceptionally) throw result.cause
            // The block's value is returned even though the scope was cancelled by the timeout.
            result
        }
        else -> state.unboxState()
    }
}
