/*
 * Checks the offline store on the Room database: saving, listing, replacing and deleting documents
 * and certificates, the moves between sessions at start-up, and the migration from version 2 to
 * version 3. Each start goes through OfflineRepositoryProvider.initialize with a new app session
 * id, then provideRepository. The repository's writes are launched on the io dispatcher, so a test
 * makes a later read through the repository to wait for them, since that read queues behind them
 * on the one thread. Direct SQL reads go through the same dispatcher.
 */
package app.repository

import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import au.gov.welsarix.medicare.databasesql.room.ExpressPlusMedicareRoomDatabase
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import migration.Migrations
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

// A plain application: the app's own start-up would open the same database alongside the test's.
@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class OfflineStorageTest {
    private val context = RuntimeEnvironment.getApplication()

    // One thread, so the repository's launched writes run before a later read.
    private val io = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    /**
     * Each call begins a new app session; with no id given, a random UUID keeps starts apart.
     */
    private suspend fun startedRepository(appSessionId: String = UUID.randomUUID().toString()): OfflineRepository {
        OfflineRepositoryProvider.initialize(context, true, appSessionId, io)
        return OfflineRepositoryProvider.provideRepository()
    }

    @Test
    fun savesListsAndDeletesADocumentAndACertificate() = runBlocking {
        val repository = startedRepository()
        // Nothing is saved before a user session exists.
        assertFalse(repository.saveSavedCir("cir-1", "2123456701", "1", "{}", "c.pdf", "/c.pdf", "cirRecord"))
        repository.createUserSession("2123456701")
        repository.getSavedCirs() // runs after the session's insert on the one io thread

        assertTrue(repository.saveSavedDocument("Statement", "/s.pdf", "2123456701", "immunisationhistory", "IHS"))
        assertTrue(repository.saveSavedCir("cir-1", "2123456701", "1", "{}", "c.pdf", "/c.pdf", "cirRecord"))
        val document = repository.getSavedDocuments().single()
        // Title is the first argument and docType the fifth, so the two are read back from the
        // stored row.
        assertEquals(listOf("Statement", "IHS"), listOf(document.title, document.docType))
        assertEquals("/c.pdf", repository.getSavedCir("cir-1")?.filePath)
        // A certificate saved again under its id replaces the stored one.
        assertTrue(repository.saveSavedCir("cir-1", "2123456701", "1", "{\"v\":2}", "c.pdf", "/c.pdf", "cirRecord"))
        assertEquals(listOf("{\"v\":2}"), repository.getSavedCirsForUser("2123456701").map { it.cirRecord })
        // The record itself stays out of the system log.
        assertTrue(ShadowLog.getLogs().none { "{\"v\":2}" in it.msg })

        repository.deleteSavedDocument(document.id)
        repository.deleteSavedCir("cir-1")
        // A sum of zero means both lists are empty after the deletes.
        assertEquals(0, repository.getSavedDocuments().size + repository.getSavedCirs().size)
    }

    @Test
    fun aNewStartMovesTheLastAppSessionToHistoryAndDropsItsUserSessions() = runBlocking {
        // Gets the database blockingly so SQL can count rows directly, outside the repository.
        val database = ExpressPlusMedicareRoomDatabase.getDatabase(context, true).blockingGet()
        // Runs on the io thread so the count follows any writes queued there before it.
        suspend fun rows(sql: String, vararg args: String) = withContext(io) { database.query(sql, args).use { it.count } }

        startedRepository("first").createUserSession("2123456701")
        assertEquals(1, rows("SELECT * FROM user_session WHERE app_session_id = ?", "first"))
        // Starting again with "second" must move "first" to history, drop its user sessions, and
        // record the new session with its app version.
        startedRepository("second")

        assertEquals(0, rows("SELECT * FROM user_session"))
        assertEquals(1, rows("SELECT * FROM app_session_history WHERE id = ?", "first"))
        assertEquals(1, rows("SELECT * FROM app_session WHERE id = ? AND appVersion = ?", "second", "4.11.0"))
    }

    @Test
    fun aUserSessionThatCannotBeStoredIsLoggedNotThrown() = runBlocking {
        val first = startedRepository("first")
        // The first repository is still used after this, though its app session has been dropped.
        startedRepository("second") // drops the first app session, which the user session must name

        first.createUserSession("2123456701")
        first.getSavedCirs() // runs after the session's insert on the one io thread

        // The failed insert shows up only as this log message; nothing is thrown to the caller.
        assertTrue(ShadowLog.getLogs().any { it.msg == "Failed to create user session" })
    }

    @Test
    fun opensAVersion2DatabaseAsVersion3() {
        val file = context.getDatabasePath("v2.db").apply { parentFile!!.mkdirs() }
        // Builds the version-2 schema by hand, with two tables and a single certificate row, then
        // sets the version to 2 so Room runs the migration.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE `saved_cir` (`uniqueId` TEXT NOT NULL, `userName` TEXT NOT NULL, `irnNo` TEXT NOT NULL, `cirRecord` TEXT NOT NULL, `date` INTEGER NOT NULL, `pdfName` TEXT NOT NULL, `filePath` TEXT NOT NULL, `category` TEXT NOT NULL, PRIMARY KEY(`uniqueId`))")
            db.execSQL("CREATE TABLE `saved_document` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `date` INTEGER NOT NULL, `filePath` TEXT NOT NULL, `userName` TEXT NOT NULL, `category` TEXT NOT NULL, `docType` TEXT NOT NULL)")
            db.execSQL("INSERT INTO saved_cir VALUES (?, ?, ?, ?, ?, ?, ?, ?)", arrayOf("cir-1", "2123456701", "1", "{}", 0, "c.pdf", "/c.pdf", "cirRecord"))
            db.version = 2
        }
        val database = Room.databaseBuilder(context, ExpressPlusMedicareRoomDatabase::class.java, "v2.db")
            .addMigrations(Migrations.getMigration2To3())
            .allowMainThreadQueries()
            .build()

        assertEquals(listOf("cir-1"), database.getSavedCirDao()!!.all.map { it.uniqueId })
        // The app session table reads back empty, so after the migration it exists and holds no
        // rows.
        assertEquals(emptyList<Any>(), database.getAppSessionDao()!!.all)
        // The file now reports version 3, so the migration ran and was recorded.
        assertEquals(3, database.openHelper.readableDatabase.version)
        database.close()
    }
}
