package app.work

import androidx.work.impl.utils.futures.SettableFuture
import com.google.common.util.concurrent.ListenableFuture
import qb.m1_2
import java.util.concurrent.CancellationException

/**
 * A [ListenableFuture] backed by [underlying] that follows the
 * cancellation and failure of the given [job].
 */
internal class JobListenableFuture<R> constructor(
    private val job: m1_2,
    private val underlying: SettableFuture<R> = SettableFuture.create(),
) : ListenableFuture<R> by underlying {

    init {
        job.L { cause ->
            when (cause) {
                // If cause is null, set() must already have run, or require throws
                // IllegalArgumentException.
                null -> require(underlying.isDone())
                is CancellationException -> underlying.cancel(true)
                else -> underlying.setException(cause.cause ?: cause)
            }
        }
    }

    /**
     * Sets the result of this [JobListenableFuture] to the given [result].
     */
    fun set(result: R) {
        underlying.set(result)
    }
}
