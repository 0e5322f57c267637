/*
 * Creates the service layer. Six of its services take the Retrofit instance. HomeService and
 * PublicMessagesApi take the HttpsClient instead, and those two, along with MedicareAccessService,
 * also take a coroutine dispatcher. Unlike the other modules this is a class, so an instance must
 * be created before any provider can be called.
 */
package app.di

import app.timeout.TimeoutService
import app.timeout.TimeoutServiceImpl
import android.content.Context
import app.cir.CirService
import app.cir.CirServiceImpl
import app.data.remote.DefaultHomeService
import app.data.remote.HomeService
import app.data.remote.PublicMessagesApi
import app.data.remote.PublicMessagesClient
import app.environment.EnvironmentConfig
import app.helpers.DefaultActionHandler
import app.helpers.ResourceProvider
import app.keystore.SecureStorage
import app.tasks.TaskService
import app.tasks.TaskServiceImpl
import au.gov.welsarix.medicare.MedicareApplication
import app.http.HttpsClient
import app.identity.IdentityService
import app.identity.IdentityServiceImpl
import kotlinx.coroutines.CoroutineDispatcher
import retrofit2.Retrofit
import v2.KeepAliveService
import v2.SessionKeepAliveService
import app.access.MedicareAccessService
import app.access.MedicareAccessServiceImpl
import app.medicarecard.MedicareCardService
import app.medicarecard.MedicareCardServiceImpl
import app.menu.MenuDataService
import app.menu.MenuServiceImpl

/**
 * Provides service dependencies.
 */
class ServiceModule {

    /**
     * The ResourceProvider is backed by a DefaultActionHandler, and callers only see the interface.
     */
    fun provideResourceProvider(): ResourceProvider {
        return DefaultActionHandler()
    }

    /**
     * Builds on the given Retrofit, so requests use whatever base url and client it was built with.
     */
    fun provideCirService(retrofit: Retrofit): CirService =
        CirServiceImpl(retrofit)

    fun provideHomeService(
        httpsClient: HttpsClient,
        medicareEnvironmentRepository: EnvironmentConfig,
        ioDispatcher: CoroutineDispatcher
    ): HomeService {
        // Takes EnvironmentConfig and HttpsClient but no Retrofit, so it does not have to wait for
        // Retrofit to be built.
        return DefaultHomeService(httpsClient, medicareEnvironmentRepository, ioDispatcher)
    }

    fun provideKeepAliveService(retrofit: Retrofit): KeepAliveService =
        SessionKeepAliveService(retrofit)

    /**
     * The only Retrofit-based service here that also takes a dispatcher.
     */
    fun provideMedicareAccessService(retrofit: Retrofit, ioDispatcher: CoroutineDispatcher): MedicareAccessService =
        MedicareAccessServiceImpl(retrofit, ioDispatcher)

    fun provideMedicareCardService(retrofit: Retrofit): MedicareCardService =
        MedicareCardServiceImpl(retrofit)

    /**
     * Depends only on SecureStorage from CryptoModule, so it can be built before any network
     * client.
     */
    fun provideIdentityService(keyStoreManager: SecureStorage): IdentityService {
        return IdentityServiceImpl(keyStoreManager)
    }

    /**
     * Built on HttpsClient rather than Retrofit. EnvironmentConfig depends on this API and
     * Retrofit depends on EnvironmentConfig, so a Retrofit parameter here would form a cycle.
     */
    fun providePublicMessagesApi(httpsClient: HttpsClient, ioDispatcher: CoroutineDispatcher): PublicMessagesApi {
        return PublicMessagesClient(httpsClient, ioDispatcher)
    }

    /**
     * As in RepositoryModule, the cast throws unless context is the MedicareApplication instance.
     */
    fun provideTimeoutService(context: Context): TimeoutService =
        TimeoutServiceImpl(context as MedicareApplication)

    fun provideMenuService(retrofit: Retrofit): MenuDataService {
        return MenuServiceImpl(retrofit)
    }

    fun provideTaskService(retrofit: Retrofit): TaskService {
        return TaskServiceImpl(retrofit)
    }
}
