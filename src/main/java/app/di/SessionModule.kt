/*
 * Builds the OAuth session client from the context, event bus, IdentityService and
 * EnvironmentConfig, so all four must exist first. A new client is made on every call.
 */
package app.di

import android.content.Context
import app.auth.MyGovOauthClient
import app.environment.EnvironmentConfig
import app.helpers.EventBus
import app.identity.IdentityService

/**
 * Provides the session manager, MyGovOauthClient.
 */
object SessionModule {

    fun provideMyGovOauthClient(
        context: Context,
        eventBus: EventBus,
        identityService: IdentityService,
        medicareEnvironmentRepository: EnvironmentConfig
    ): MyGovOauthClient {
        return MyGovOauthClient(context, eventBus, identityService, medicareEnvironmentRepository)
    }
}
