package app.di

import app.helpers.EventBus
import app.helpers.GuavaEventBus

/**
 * Provides the event bus.
 */
object EventBusModule {

    /**
     * Each call returns a new GuavaEventBus rather than a shared instance.
     */
    fun provideEventBus(): EventBus {
        return GuavaEventBus()
    }
}
