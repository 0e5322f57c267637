/*
 * Supplies the ActionTracker, returning a new ActionTrackerImpl on every call.
 */
package app.di

import app.action.ActionTracker
import app.action.ActionTrackerImpl

/**
 * Provides analytics service.
 */
object AnalyticsModule {

    fun provideActionTracker(): ActionTracker {
        return ActionTrackerImpl()
    }
}
