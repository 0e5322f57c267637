/*
 * Assembles repositories from lower-level services, and the construction order matters.
 * PublicMessagesApi comes before EnvironmentConfig, which comes before Retrofit. The
 * Retrofit-based services in turn come before provideMedicareService, which takes ten of them.
 * Each provider calls a constructor directly, so every call yields a new instance, and a caller
 * that needs one shared object must keep the one it got.
 */
package app.di

import android.content.Context
import app.action.ActionTracker
import app.cir.CirService
import app.data.remote.HomeService
import app.data.remote.PublicMessagesApi
import app.environment.DefaultHomeRepository
import app.environment.EnvironmentConfig
import app.environment.EnvironmentConfigRepository
import app.environment.MedicareService
import app.helpers.EventBus
import app.tasks.TaskService
import au.gov.welsarix.medicare.MedicareApplication
import app.timeout.TimeoutService
import cards.CardRepository
import cards.CardSource
import app.identity.IdentityService
import app.covid.CovidRecordRepository
import app.covid.CovidRecordRepositoryImpl
import v2.KeepAliveService
import app.access.MedicareAccessService
import app.medicarecard.MedicareCardService
import app.menu.MenuDataService

/**
 * Provides repository dependencies.
 */
object RepositoryModule {

    fun provideCovidRecordRepository(cirService: CirService): CovidRecordRepository =
        CovidRecordRepositoryImpl(cirService)

    fun provideMedicareService(
        context: Context,
        medicareAccessService: MedicareAccessService,
        keepSessionAliveService: KeepAliveService,
        eventBus: EventBus,
        timeoutService: TimeoutService,
        identityService: IdentityService,
        menuService: MenuDataService,
        analyticsService: ActionTracker,
        taskService: TaskService,
        homeService: HomeService,
    ): MedicareService {
        // The context must be the MedicareApplication instance, because the cast throws
        // ClassCastException for any other Context, such as an Activity. The ten arguments are
        // passed on in parameter order.
        return DefaultHomeRepository(
            context as MedicareApplication,
            medicareAccessService,
            keepSessionAliveService,
            eventBus,
            timeoutService,
            identityService,
            menuService,
            analyticsService,
            taskService,
            homeService,
        )
    }

    /**
     * Wraps the given card service, which ServiceModule builds on Retrofit, so Retrofit must exist
     * before this repository.
     */
    fun provideCardSource(medicareCardService: MedicareCardService): CardSource =
        CardRepository(medicareCardService)


    /**
     * This depends on PublicMessagesApi rather than Retrofit, because provideRetrofit reads
     * its base url from EnvironmentConfig, so a Retrofit dependency here would be circular.
     */
    fun provideEnvironmentConfig(
        context: Context,
        publicMessagesApi: PublicMessagesApi,
    ): EnvironmentConfig =
        EnvironmentConfigRepository(context, publicMessagesApi)
}
