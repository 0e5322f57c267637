package au.gov.welsarix.medicare.databasesql.room

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.dao.EntryStore
import app.dao.ItemList
import app.dao.KeyValueDao
import app.dao.Listener
import app.dao.RecordIndex
import app.dao.SizeCalculator
import ea.i_2
import migration.Migrations
import va.a_2

abstract class ExpressPlusMedicareRoomDatabase : RoomDatabase() {
	companion object {
		private var instanceSubject: a_2<ExpressPlusMedicareRoomDatabase> = a_2.n()

		// Builds the database only once and publishes it through the shared subject.
		fun getDatabase(context: Context, enabled: Boolean): i_2<ExpressPlusMedicareRoomDatabase> {
			// The outer test skips the lock once the database has been built.
			if (!instanceSubject.o()) {
				synchronized(this) {
					// The test is repeated under the lock so that a thread that waited cannot
					// build a second database.
					if (!instanceSubject.o()) {
						val instance = Room.databaseBuilder(
							context.applicationContext,
							ExpressPlusMedicareRoomDatabase::class.java,
							"express_plus_medicare.db")
							.f(1)
							.b(Migrations.getMigration2To3())
							.build()
						// Only the first caller's flag is applied; later calls ignore their
						// enabled argument.
						instance.enabled = enabled
						instanceSubject.b(instance)
					}
				}
			}
			return instanceSubject
		}
	}

	private var enabled: Boolean = true
	abstract fun getCacheDao(): Listener?
	abstract fun getAuthDao(): ItemList?
	abstract fun getDeviceDao(): KeyValueDao?
	abstract fun getPatientDao(): EntryStore?
	abstract fun getNotificationDao(): RecordIndex?
	abstract fun getSessionDao(): SizeCalculator?
}
