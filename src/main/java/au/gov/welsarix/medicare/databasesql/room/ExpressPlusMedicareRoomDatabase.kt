/*
 * Room database exposing six DAOs, built once and shared through an RxJava SingleSubject. The
 * first getDatabase call builds it and fixes the enabled flag; later calls ignore their enabled
 * argument and get the same Single.
 */
package au.gov.welsarix.medicare.databasesql.room

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.dao.SavedCirDao
import app.dao.AppSessionDao
import app.dao.KeyValueDao
import app.dao.AppSessionHistoryDao
import app.dao.SavedDocumentDao
import app.dao.UserSessionDao
import io.reactivex.Single
import io.reactivex.subjects.SingleSubject
import migration.Migrations

abstract class ExpressPlusMedicareRoomDatabase : RoomDatabase() {
	companion object {
		private var instanceSubject: SingleSubject<ExpressPlusMedicareRoomDatabase> = SingleSubject.create()

		// Builds the database only once and publishes it through the shared subject.
		fun getDatabase(context: Context, enabled: Boolean): Single<ExpressPlusMedicareRoomDatabase> {
			if (!instanceSubject.hasValue()) {
				synchronized(this) {
					// Re-checked under the lock so a waiting thread does not build a second
					// instance.
					if (!instanceSubject.hasValue()) {
						// Databases at version 1 are recreated on upgrade; version 2 is migrated
						// to 3.
						val instance = Room.databaseBuilder(
							context.applicationContext,
							ExpressPlusMedicareRoomDatabase::class.java,
							"express_plus_medicare.db")
							.fallbackToDestructiveMigrationFrom(1)
							.addMigrations(Migrations.getMigration2To3())
							.build()
						instance.enabled = enabled
						instanceSubject.onSuccess(instance)
					}
				}
			}
			// Already succeeded here, so subscribers receive the instance at once.
			return instanceSubject
		}
	}

	private var enabled: Boolean = true
	abstract fun getAppSessionHistoryDao(): AppSessionHistoryDao?
	abstract fun getAppSessionDao(): AppSessionDao?
	abstract fun getKeyValueDao(): KeyValueDao?
	abstract fun getSavedCirDao(): SavedCirDao?
	abstract fun getSavedDocumentDao(): SavedDocumentDao?
	abstract fun getUserSessionDao(): UserSessionDao?
}
