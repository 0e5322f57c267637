/*
 * Stores app sessions, user sessions, saved CIR records and saved documents through Room DAOs, as
 * the OfflineRepository implementation. Building the object registers it as a process lifecycle
 * observer and subscribes to the database. When the database arrives, the DAOs are assigned and a
 * startup coroutine archives old app sessions, records the current one, and only then publishes
 * this repository through OfflineRepositoryProvider. Writes and deletes run as fire-and-forget
 * coroutines on ioDispatcher in the process lifecycle scope, while reads suspend on that same
 * dispatcher. The two save methods depend on the shared userSessionId, so createUserSession must
 * finish its insert before they will write.
 */
package au.gov.welsarix.medicare.databasesql.room.repositories

import android.content.Context
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.coroutineScope
import app.component.PdfHelper
import app.dao.SavedCirDao
import app.dao.KeyValueDao
import app.dao.AppSessionDao
import app.dao.AppSessionHistoryDao
import app.dao.SavedDocumentDao
import app.dao.UserSessionDao
import app.hash.sha256Hex
import app.model.AppSession
import app.model.AppSessionHistory
import app.model.SavedCir
import app.model.SavedDocument
import app.model.UserSession
import app.repository.OfflineRepository
import app.repository.OfflineRepositoryProvider
import au.gov.welsarix.medicare.databasesql.room.ExpressPlusMedicareRoomDatabase
import io.reactivex.disposables.CompositeDisposable
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RoomMedicareDatabaseRepository constructor (
    context: Context,
    buildOfflineDb: Boolean,
    private val appSessionId: String,
    private val ioDispatcher: CoroutineDispatcher
) : OfflineRepository, DefaultLifecycleObserver {

    private val lifecycle = ProcessLifecycleOwner.get().lifecycle
    /**
     * Holds the database subscription so that onDestroy can cancel it.
     */
    private val disposables = CompositeDisposable()
    /**
     * This holds the app version name, which insertAppSession writes into AppSession.appVersion.
     */
    private val appVersionName = PdfHelper.getAppVersionName(context)

    /**
     * Stays 0 until createUserSession's insert returns a row id, and the save methods refuse to
     * write while it is below 1.
     */
    private var userSessionId: Long = 0

    /**
     * All DAOs are assigned only in the database subscription callback, so calling any DAO-backed
     * method before the database has emitted throws UninitializedPropertyAccessException.
     */
    private lateinit var savedCirDao: SavedCirDao
    private lateinit var userSessionDao: UserSessionDao
    private lateinit var appSessionDao: AppSessionDao
    private lateinit var appSessionHistoryDao: AppSessionHistoryDao
    private lateinit var savedDocumentDao: SavedDocumentDao
    private lateinit var keyValueDao: KeyValueDao

    init {
        // Registering here lets onDestroy dispose the database subscription.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        // Each `!!` below throws a NullPointerException inside the callback if the database
        // returns a null DAO.
        disposables.add(
            ExpressPlusMedicareRoomDatabase.getDatabase(
                context,
                buildOfflineDb

            ).subscribe { medicareDatabase ->
                appSessionDao = medicareDatabase.getAppSessionDao()!!
                appSessionHistoryDao = medicareDatabase.getAppSessionHistoryDao()!!
                savedDocumentDao = medicareDatabase.getSavedDocumentDao()!!
                savedCirDao = medicareDatabase.getSavedCirDao()!!
                keyValueDao = medicareDatabase.getKeyValueDao()!!
                userSessionDao = medicareDatabase.getUserSessionDao()!!

                // Startup tasks are started only after every DAO field has been set, because they
                // use appSessionDao and appSessionHistoryDao.
                launchStartupTasks()
            }
        )
    }

    /**
     * Copies each row of the appSession table into the appSessionHistory table.
     */
    private fun copyAppSessionsToHistory() {
        // Reads all rows first and then inserts one history row per app session, so n existing
        // sessions cause n separate inserts.
        appSessionDao.all
            .map { AppSessionHistory(it) }
            .forEach { appSessionHistoryDao.insert(it) }
    }

    private fun insertAppSession() {
        appSessionDao.add(
            AppSession(
                id = appSessionId,
                appVersion = appVersionName
            )
        )
    }

    private fun clearAppSessions() {
        appSessionDao.clear()
    }

    private fun launchStartupTasks() {
        // The order matters: copying must come before clearing, or earlier sessions would be lost.
        // For example, two rows left from earlier runs become two history rows, then the table is
        // emptied and holds a single row with this appSessionId. The repository is published last,
        // so consumers only see it once the current session row exists.
        lifecycle.coroutineScope.launch(ioDispatcher) {
            copyAppSessionsToHistory()
            clearAppSessions()
            insertAppSession()
            OfflineRepositoryProvider.setRepository(this@RoomMedicareDatabaseRepository)
        }

    }

    override fun createUserSession(irn: String) {
        lifecycle.coroutineScope.launch(ioDispatcher) {
            try {
                // The call returns before this insert runs. The returned row id becomes
                // userSessionId, and if the insert fails, the error is only logged and the
                // previous value is kept.
                userSessionId = userSessionDao.insert(
                    UserSession(
                        hashedIrn = sha256Hex(
                            irn
                        ),
                        appSessionId = appSessionId
                    )
                )
            } catch (e: Exception) {
                Log.e("RoomDhsDatabaseRepo", "Failed to create user session", e)
            }
        }
    }

    override fun saveSavedCir(
        uniqueId: String,
        userName: String,
        irnNo: String,
        cirRecord: String,
        pdfName: String,
        filePath: String,
        category: String
    ): Boolean {
        Log.d(
            "RoomDhsDatabaseRepo",
            "saveSavedDocument"
                    + " uniqueId:" + uniqueId
                    + " userName:" + userName
                    + " pdfName:" + pdfName
                    + " filePath:" + filePath
                    + " category:" + category
        )
        // If this is called right after createUserSession but before its insert completes,
        // userSessionId is still 0, so nothing is written and false is returned.
        if (userSessionId < 1) {
            return false
        }
        lifecycle.coroutineScope.launch(ioDispatcher) {
            try {
                savedCirDao.save(

                    SavedCir(
                        uniqueId = uniqueId,
                        userName = userName,
                        irnNo = irnNo,
                        cirRecord = cirRecord,
                        date = Date(),
                        pdfName = pdfName,
                        filePath = filePath,
                        category = category

                    )
                )
            } catch (e: Exception) {
                Log.e(
                    "RoomDhsDatabaseRepo",
                    "Failed to insert document '"
                            + uniqueId
                            + " with name "
                            + pdfName
                            + "' = '"
                            + filePath
                            + "' into document data DB table.",
                    e
                )
            }
        }
        // True means only that the write was scheduled. A failed save is only logged and is never
        // reported back to the caller.
        return true
    }

    override fun saveSavedDocument(
        title: String,
        filePath: String,
        userName: String,
        category: String,
        docType: String
    ): Boolean {
        Log.d(
            "RoomDhsDatabaseRepo",
            "saveSavedDocument"
                    + " title:" + title
                    + " filePath:" + filePath
                    + " userName:" + userName
                    + " category:" + category
        )

        // Uses the same guard as saveSavedCir: without a created user session, nothing is written
        // and false is returned.
        if (userSessionId < 1) {
            return false
        }

        lifecycle.coroutineScope.launch(ioDispatcher) {
            try {
                savedDocumentDao.add(
                    SavedDocument(
                        title = title,
                        date = Date(),
                        filePath = filePath,
                        userName = userName,
                        category = category,
                        docType = docType
                    )
                )
            } catch (e: Exception) {
                Log.e(
                    "RoomDhsDatabaseRepo",
                    "Failed to insert document '"
                            + title
                            + "' = '"
                            + filePath
                            + "' into document data DB table.",
                    e
                )
            }
        }

        // As with saveSavedCir, true means only that the insert was queued, not that it succeeded.
        return true
    }

    override suspend fun getSavedCir(uniqueId: String): SavedCir? {
        // Suspends the caller while the lookup runs on ioDispatcher, and returns null when no row
        // matches uniqueId.
        return withContext(ioDispatcher) { savedCirDao.find(uniqueId) }
    }

    override suspend fun getSavedCirsForUser(userName: String): List<SavedCir> {
        return withContext(ioDispatcher) { savedCirDao.findAll(userName) }
    }

    override suspend fun getSavedDocuments(): List<SavedDocument> {
        return withContext(ioDispatcher) { savedDocumentDao.all }
    }

    override suspend fun getSavedCirs(): List<SavedCir> {
        return withContext(ioDispatcher) { savedCirDao.all }
    }


    /**
     * This is fire-and-forget: the caller gets no result, and the number of deleted rows is only
     * logged, which is 0 when idKey matches nothing.
     */
    override fun deleteSavedDocument(idKey: Long) {
        lifecycle.coroutineScope.launch(ioDispatcher) {
            val affectedRows = savedDocumentDao.delete(idKey)
            Log.d(
                "RoomDhsDatabaseRepo",
                "Deleted $affectedRows rows with idKey = '$idKey'"
            )
        }
    }

    override
    fun deleteSavedCir(uniqueId: String) {
        // Deletes by uniqueId asynchronously and logs how many rows were affected.
        lifecycle.coroutineScope.launch(ioDispatcher) {
            val affectedRows = savedCirDao.delete(uniqueId)
            Log.d("RoomDhsDatabaseRepo", "Deleted $affectedRows rows with uniqueId = '$uniqueId'")
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Dispose (cancel actions).
        if (!disposables.isDisposed) {
            // Disposing cancels the database subscription, so if the database has not emitted yet,
            // the DAOs are never assigned and the startup tasks never run.
            disposables.dispose()
            disposables.clear()
        }
    }
}
