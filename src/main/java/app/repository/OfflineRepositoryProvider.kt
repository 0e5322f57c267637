package app.repository

import android.content.Context
import au.gov.welsarix.medicare.databasesql.room.repositories.RoomMedicareDatabaseRepository
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Builds the offline repository at start-up and hands it out once its start-up tasks have run.
 */
object OfflineRepositoryProvider {
    private var repository = CompletableDeferred<OfflineRepository>()

    fun initialize(context: Context, buildOfflineDb: Boolean, appSessionId: String, ioDispatcher: CoroutineDispatcher) {
        repository = CompletableDeferred()
        RoomMedicareDatabaseRepository(context, buildOfflineDb, appSessionId, ioDispatcher)
    }

    fun setRepository(repository: OfflineRepository) {
        this.repository.complete(repository)
    }

    /**
     * Waits until the repository that initialize built has run its start-up tasks.
     */
    suspend fun provideRepository(): OfflineRepository = repository.await()
}
