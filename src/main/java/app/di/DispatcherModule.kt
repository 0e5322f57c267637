package app.di

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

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
    fun provideMainDispatcher(): CoroutineDispatcher = Dispatchers.Main

    /**
     * Gets the coroutine dispatcher
     * for I/O operations.
     *
     */
    fun provideIoDispatcher(): CoroutineDispatcher = Dispatchers.IO

    /**
     * Gets the coroutine dispatcher
     * for CPU intensive work off the main thread.
     *
     */
    fun provideDefaultDispatcher(): CoroutineDispatcher = Dispatchers.Default
}
