package app.di

import qb.d0_2
import qb.v0_2

/**
 * Provides coroutine dispatcher dependencies
 *
 */
object DispatcherModule {

    /**
     * Gets the coroutine dispatcher
     * for Android main thread.
     *
     */
    fun provideMainDispatcher(): d0_2 = v0_2.a()

    /**
     * Gets the coroutine dispatcher
     * for I/O operations.
     *
     */
    fun provideIoDispatcher(): d0_2 = v0_2.b()

    /**
     * Gets the coroutine dispatcher
     * for CPU intensive work off the main thread.
     *
     */
    fun provideDefaultDispatcher(): d0_2 = v0_2.c()
}
