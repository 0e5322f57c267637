package app.di

import android.content.Context
import app.auth.SessionManager
import app.environment.EnvironmentConfig
import app.helpers.EventBus
import app.identity.IdentityService

/**
 * Provides SessionManager dependencies.
 */
object SessionModule {

    // SessionManager
    fun provideSessionManager(
        context: Context,
        eventBus: EventBus,
        identityService: IdentityService,
        medicareEnvironmentRepository: EnvironmentConfig
    ): SessionManager {
        // The identity service and environment config must already exist, so their providers run
        // before this one.
        return SessionManager(context, eventBus, identityService, medicareEnvironmentRepository)
    }
}
