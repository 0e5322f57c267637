/*
 * Defines a Room database of six SQLite tables and hands out one lazily built DAO per interface.
 * createOpenHelper wires a delegate into the open helper. That delegate builds the tables in a new
 * file, turns on foreign keys at every open, and checks each table's live columns, keys and
 * indices against the expected ones, stopping at the first difference. user_session rows refer to
 * app_session rows, and key_value_data rows refer to user_session rows; both links delete in
 * cascade. clearAllTables removes every row in one transaction, then checkpoints and vacuums the
 * file.
 */
package au.gov.welsarix.medicare.databasesql.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.dao.AppSessionDaoImpl;
import app.dao.AppSessionHistoryDaoImpl;
import app.dao.SavedCirDao;
import app.dao.AppSessionDao;
import app.dao.KeyValueDao;
import app.dao.KeyValueDaoImpl;
import app.dao.AppSessionHistoryDao;
import app.dao.SavedDocumentDao;
import app.dao.SavedCirDaoImpl;
import app.dao.SavedDocumentDaoImpl;
import app.dao.UserSessionDao;
import app.dao.UserSessionDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ExpressPlusMedicareRoomDatabase_Impl extends ExpressPlusMedicareRoomDatabase {
   /**
    * Each DAO field stays null until its getter first runs, and from then on holds the single
    * instance built for this database. volatile lets a getter's unlocked read see a fully built
    * object.
    */
   private volatile AppSessionDao appSessionDao;

   private volatile AppSessionHistoryDao appSessionHistoryDao;

   private volatile SavedDocumentDao savedDocumentDao;

   private volatile SavedCirDao savedCirDao;

   private volatile KeyValueDao keyValueDao;

   private volatile UserSessionDao userSessionDao;

   @Override
   public AppSessionDao getAppSessionDao() {
      // The fast path returns a cached DAO without locking. On a miss the field is checked again
      // under the lock, so two racing threads build only one AppSessionDaoImpl and both return it.
      if (this.appSessionDao != null) {
         return this.appSessionDao;
      } else {
         synchronized(this) {
            if (this.appSessionDao == null) {
               this.appSessionDao = new AppSessionDaoImpl(this);
            }

            return this.appSessionDao;
         }
      }
   }

   /**
    * Same pattern as getAppSessionDao. All six getters lock on the database itself, so creating one DAO
    * briefly blocks the first call to any other.
    */
   @Override
   public AppSessionHistoryDao getAppSessionHistoryDao() {
      if (this.appSessionHistoryDao != null) {
         return this.appSessionHistoryDao;
      } else {
         synchronized(this) {
            if (this.appSessionHistoryDao == null) {
               this.appSessionHistoryDao = new AppSessionHistoryDaoImpl(this);
            }

            return this.appSessionHistoryDao;
         }
      }
   }

   @Override
   public KeyValueDao getKeyValueDao() {
      if (this.keyValueDao != null) {
         return this.keyValueDao;
      } else {
         synchronized(this) {
            if (this.keyValueDao == null) {
               this.keyValueDao = new KeyValueDaoImpl(this);
            }

            return this.keyValueDao;
         }
      }
   }

   @Override
   public SavedCirDao getSavedCirDao() {
      if (this.savedCirDao != null) {
         return this.savedCirDao;
      } else {
         synchronized(this) {
            if (this.savedCirDao == null) {
               this.savedCirDao = new SavedCirDaoImpl(this);
            }

            return this.savedCirDao;
         }
      }
   }

   @Override
   public SavedDocumentDao getSavedDocumentDao() {
      if (this.savedDocumentDao != null) {
         return this.savedDocumentDao;
      } else {
         synchronized(this) {
            if (this.savedDocumentDao == null) {
               this.savedDocumentDao = new SavedDocumentDaoImpl(this);
            }

            return this.savedDocumentDao;
         }
      }
   }

   @Override
   public UserSessionDao getUserSessionDao() {
      if (this.userSessionDao != null) {
         return this.userSessionDao;
      } else {
         synchronized(this) {
            if (this.userSessionDao == null) {
               this.userSessionDao = new UserSessionDaoImpl(this);
            }

            return this.userSessionDao;
         }
      }
   }

   @Override
   public void clearAllTables() {
      // Fails on the main thread unless the builder allowed main-thread queries, so callers must
      // run this from a background thread.
      super.assertNotMainThread();
      // Obtained before the transaction starts so that the finally block can still checkpoint and
      // vacuum through the same handle.
      final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
      try {
         // All six deletes commit together or roll back together; setTransactionSuccessful is
         // reached only if every delete succeeds.
         super.beginTransaction();
         // Postpones foreign key checks until commit, so the order of the deletes cannot break a
         // constraint partway through. SQLite turns this setting off again when the transaction
         // ends.
         _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
         // Deleting app_session rows cascades to user_session and from there to key_value_data.
         // The later deletes then clear what remains, including the tables that have no links.
         _db.execSQL("DELETE FROM `app_session`");
         _db.execSQL("DELETE FROM `app_session_history`");
         _db.execSQL("DELETE FROM `saved_document`");
         _db.execSQL("DELETE FROM `saved_cir`");
         _db.execSQL("DELETE FROM `key_value_data`");
         _db.execSQL("DELETE FROM `user_session`");
         super.setTransactionSuccessful();
      } finally {
         // Runs even after a failed delete, which leaves all rows in place because the transaction
         // was never marked successful.
         super.endTransaction();
         // A FULL checkpoint writes the write-ahead log back into the main file before the vacuum.
         // The returned cursor is closed at once because only the side effect matters.
         _db.query("PRAGMA wal_checkpoint(FULL)").close();
         // VACUUM cannot run inside a transaction. If a caller's outer transaction is still open,
         // the file keeps its size until a later call.
         if (!_db.inTransaction()) {
            // Rebuilds the file so that pages freed by the deletes are returned.
            _db.execSQL("VACUUM");
         }
      }
   }

   @Override
   protected InvalidationTracker createInvalidationTracker() {
      // The schema has no full-text tables and no views, so both maps stay empty.
      HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
      HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
      // Observers can watch only the table names listed here, and a write to any of them notifies
      // the observers of that name. A new table must be added both here and to the schema code
      // below.
      return new InvalidationTracker(this, shadowTablesMap, viewTables, "app_session", "app_session_history", "saved_document", "saved_cir", "key_value_data", "user_session");
   }

   @Override
   protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
      // The 3 is the schema version. Of the two strings after the delegate, the first must equal
      // the hash that createAllTables writes into room_master_table. Room compares that stored
      // value when it opens an existing file.
      RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
         @Override
         public void createAllTables(SupportSQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS `app_session` (`id` TEXT NOT NULL, `created_timestamp` INTEGER NOT NULL, `crashed` INTEGER NOT NULL, `manufacturer` TEXT NOT NULL, `model` TEXT NOT NULL, `osVersion` INTEGER NOT NULL, `appVersion` TEXT NOT NULL, PRIMARY KEY(`id`))");
            db.execSQL("CREATE TABLE IF NOT EXISTS `app_session_history` (`id` TEXT NOT NULL, `created_timestamp` INTEGER NOT NULL, `crashed` INTEGER NOT NULL, `manufacturer` TEXT NOT NULL, `model` TEXT NOT NULL, `osVersion` INTEGER NOT NULL, `appVersion` TEXT NOT NULL, PRIMARY KEY(`id`))");
            // saved_document uses AUTOINCREMENT, so ids taken by deleted rows are not reused for
            // new rows.
            db.execSQL("CREATE TABLE IF NOT EXISTS `saved_document` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `date` INTEGER NOT NULL, `filePath` TEXT NOT NULL, `userName` TEXT NOT NULL, `category` TEXT NOT NULL, `docType` TEXT NOT NULL)");
            db.execSQL("CREATE TABLE IF NOT EXISTS `saved_cir` (`uniqueId` TEXT NOT NULL, `userName` TEXT NOT NULL, `irnNo` TEXT NOT NULL, `cirRecord` TEXT NOT NULL, `date` INTEGER NOT NULL, `pdfName` TEXT NOT NULL, `filePath` TEXT NOT NULL, `category` TEXT NOT NULL, PRIMARY KEY(`uniqueId`))");
            // This table is created before user_session, which it refers to. SQLite allows this
            // because a foreign key is resolved when rows are written, not when the table is
            // created.
            db.execSQL("CREATE TABLE IF NOT EXISTS `key_value_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_session_id` INTEGER NOT NULL, `key` TEXT NOT NULL, `value` TEXT NOT NULL, FOREIGN KEY(`user_session_id`) REFERENCES `user_session`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_key_value_data_user_session_id` ON `key_value_data` (`user_session_id`)");
            // logoutTimestamp is the only column in any table without NOT NULL. onValidateSchema
            // expects exactly that, so changing it here requires the same change there.
            db.execSQL("CREATE TABLE IF NOT EXISTS `user_session` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `hashed_irn` TEXT NOT NULL, `app_session_id` TEXT NOT NULL, `loginTimestamp` INTEGER NOT NULL, `logoutTimestamp` INTEGER, `lastInteraction` INTEGER NOT NULL, FOREIGN KEY(`app_session_id`) REFERENCES `app_session`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_user_session_app_session_id` ON `user_session` (`app_session_id`)");
            // room_master_table holds the schema hash that Room reads back on later opens.
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // INSERT OR REPLACE keeps a single row at this id, even if createAllTables runs again.
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a333818715fe0a02837461eaaf630042')");
         }

         @Override
         public void dropAllTables(SupportSQLiteDatabase db) {
            // Drops the same six tables that createAllTables creates; keep both lists in step when adding a
            // table.
            db.execSQL("DROP TABLE IF EXISTS `app_session`");
            db.execSQL("DROP TABLE IF EXISTS `app_session_history`");
            db.execSQL("DROP TABLE IF EXISTS `saved_document`");
            db.execSQL("DROP TABLE IF EXISTS `saved_cir`");
            db.execSQL("DROP TABLE IF EXISTS `key_value_data`");
            db.execSQL("DROP TABLE IF EXISTS `user_session`");
            // When mCallbacks is null no per-entry calls are made. The size is read once, so entries added
            // during the loop are not visited.
            if (ExpressPlusMedicareRoomDatabase_Impl.this.mCallbacks != null) {
               int _size = ExpressPlusMedicareRoomDatabase_Impl.this.mCallbacks.size();

               for(int _i = 0; _i < _size; ++_i) {
                  ((RoomDatabase.Callback)ExpressPlusMedicareRoomDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(db);
               }
            }

         }

         @Override
         public void onCreate(SupportSQLiteDatabase db) {
            // Called only for a newly created file, after createAllTables. Every entry in
            // mCallbacks therefore sees the full schema.
            if (ExpressPlusMedicareRoomDatabase_Impl.this.mCallbacks != null) {
               int _size = ExpressPlusMedicareRoomDatabase_Impl.this.mCallbacks.size();

               for(int _i = 0; _i < _size; ++_i) {
                  ((RoomDatabase.Callback)ExpressPlusMedicareRoomDatabase_Impl.this.mCallbacks.get(_i)).onCreate(db);
               }
            }

         }

         @Override
         public void onOpen(SupportSQLiteDatabase db) {
            ExpressPlusMedicareRoomDatabase_Impl.this.mDatabase = db;
            // SQLite leaves foreign key enforcement off on each new connection. Without this, none
            // of the ON DELETE CASCADE clauses fire and child rows are left behind. It runs on
            // every open, before internalInitInvalidationTracker(db) and the per-entry onOpen(db) calls.
            db.execSQL("PRAGMA foreign_keys = ON");
            ExpressPlusMedicareRoomDatabase_Impl.this.internalInitInvalidationTracker(db);
            if (ExpressPlusMedicareRoomDatabase_Impl.this.mCallbacks != null) {
               int _size = ExpressPlusMedicareRoomDatabase_Impl.this.mCallbacks.size();

               for(int _i = 0; _i < _size; ++_i) {
                  ((RoomDatabase.Callback)ExpressPlusMedicareRoomDatabase_Impl.this.mCallbacks.get(_i)).onOpen(db);
               }
            }

         }

         // Nothing needs rebuilding after a migration, because this schema declares no full-text
         // tables whose triggers would need restoring.
         @Override
         public void onPostMigrate(SupportSQLiteDatabase db) {
         }

         @Override
         public void onPreMigrate(SupportSQLiteDatabase db) {
            // Removes any full-text sync triggers left in the file, so migrations that alter
            // tables are not blocked by them.
            DBUtil.dropFtsSyncTriggers(db);
         }

         // Compares each table's expected schema with the one found in the database.
         @Override
         public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
            HashMap<String, TableInfo.Column> _columnsAppSession = new HashMap<String, TableInfo.Column>(7);
            // Column arguments are name, SQL type, not-null, position in the primary key, default
            // value and source. Here id has position 1 as the first and only key column, and every
            // other column has 0 because it is not part of the key.
            _columnsAppSession.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
            _columnsAppSession.put("created_timestamp", new TableInfo.Column("created_timestamp", "INTEGER", true, 0, null, 1));
            _columnsAppSession.put("crashed", new TableInfo.Column("crashed", "INTEGER", true, 0, null, 1));
            _columnsAppSession.put("manufacturer", new TableInfo.Column("manufacturer", "TEXT", true, 0, null, 1));
            _columnsAppSession.put("model", new TableInfo.Column("model", "TEXT", true, 0, null, 1));
            _columnsAppSession.put("osVersion", new TableInfo.Column("osVersion", "INTEGER", true, 0, null, 1));
            _columnsAppSession.put("appVersion", new TableInfo.Column("appVersion", "TEXT", true, 0, null, 1));
            HashSet<TableInfo.ForeignKey> _foreignKeysAppSession = new HashSet<TableInfo.ForeignKey>(0);
            HashSet<TableInfo.Index> _indicesAppSession = new HashSet<TableInfo.Index>(0);
            TableInfo _infoAppSession = new TableInfo("app_session", _columnsAppSession, _foreignKeysAppSession, _indicesAppSession);
            // Reads the table's real columns, foreign keys and indices from the database. equals
            // then compares them with the expected TableInfo built above.
            TableInfo _existingAppSession = TableInfo.read(db, "app_session");
            if (!_infoAppSession.equals(_existingAppSession)) {
               // The first mismatch ends validation, so later tables are not checked. The message
               // names the table and its entity class and prints the expected and found shapes one
               // after the other.
               return new RoomOpenHelper.ValidationResult(false, "app_session(au.gov.welsarix.medicare.databasesql.room.entities.AppSession).\n Expected:\n" + _infoAppSession + "\n Found:\n" + _existingAppSession);
            } else {
               HashMap<String, TableInfo.Column> _columnsAppSessionHistory = new HashMap<String, TableInfo.Column>(7);
               _columnsAppSessionHistory.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
               _columnsAppSessionHistory.put("created_timestamp", new TableInfo.Column("created_timestamp", "INTEGER", true, 0, null, 1));
               _columnsAppSessionHistory.put("crashed", new TableInfo.Column("crashed", "INTEGER", true, 0, null, 1));
               _columnsAppSessionHistory.put("manufacturer", new TableInfo.Column("manufacturer", "TEXT", true, 0, null, 1));
               _columnsAppSessionHistory.put("model", new TableInfo.Column("model", "TEXT", true, 0, null, 1));
               _columnsAppSessionHistory.put("osVersion", new TableInfo.Column("osVersion", "INTEGER", true, 0, null, 1));
               _columnsAppSessionHistory.put("appVersion", new TableInfo.Column("appVersion", "TEXT", true, 0, null, 1));
               HashSet<TableInfo.ForeignKey> _foreignKeysAppSessionHistory = new HashSet<TableInfo.ForeignKey>(0);
               HashSet<TableInfo.Index> _indicesAppSessionHistory = new HashSet<TableInfo.Index>(0);
               TableInfo _infoAppSessionHistory = new TableInfo("app_session_history", _columnsAppSessionHistory, _foreignKeysAppSessionHistory, _indicesAppSessionHistory);
               TableInfo _existingAppSessionHistory = TableInfo.read(db, "app_session_history");
               if (!_infoAppSessionHistory.equals(_existingAppSessionHistory)) {
                  return new RoomOpenHelper.ValidationResult(false, "app_session_history(au.gov.welsarix.medicare.databasesql.room.entities.AppSessionHistory).\n Expected:\n" + _infoAppSessionHistory + "\n Found:\n" + _existingAppSessionHistory);
               } else {
                  HashMap<String, TableInfo.Column> _columnsSavedDocument = new HashMap<String, TableInfo.Column>(7);
                  _columnsSavedDocument.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                  _columnsSavedDocument.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                  _columnsSavedDocument.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
                  _columnsSavedDocument.put("filePath", new TableInfo.Column("filePath", "TEXT", true, 0, null, 1));
                  _columnsSavedDocument.put("userName", new TableInfo.Column("userName", "TEXT", true, 0, null, 1));
                  _columnsSavedDocument.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, 1));
                  _columnsSavedDocument.put("docType", new TableInfo.Column("docType", "TEXT", true, 0, null, 1));
                  HashSet<TableInfo.ForeignKey> _foreignKeysSavedDocument = new HashSet<TableInfo.ForeignKey>(0);
                  HashSet<TableInfo.Index> _indicesSavedDocument = new HashSet<TableInfo.Index>(0);
                  TableInfo _infoSavedDocument = new TableInfo("saved_document", _columnsSavedDocument, _foreignKeysSavedDocument, _indicesSavedDocument);
                  TableInfo _existingSavedDocument = TableInfo.read(db, "saved_document");
                  if (!_infoSavedDocument.equals(_existingSavedDocument)) {
                     return new RoomOpenHelper.ValidationResult(false, "saved_document(au.gov.welsarix.medicare.databasesql.room.entities.SavedDocument).\n Expected:\n" + _infoSavedDocument + "\n Found:\n" + _existingSavedDocument);
                  } else {
                     // saved_cir is keyed on the text column uniqueId rather than on an integer
                     // id.
                     HashMap<String, TableInfo.Column> _columnsSavedCir = new HashMap<String, TableInfo.Column>(8);
                     _columnsSavedCir.put("uniqueId", new TableInfo.Column("uniqueId", "TEXT", true, 1, null, 1));
                     _columnsSavedCir.put("userName", new TableInfo.Column("userName", "TEXT", true, 0, null, 1));
                     _columnsSavedCir.put("irnNo", new TableInfo.Column("irnNo", "TEXT", true, 0, null, 1));
                     _columnsSavedCir.put("cirRecord", new TableInfo.Column("cirRecord", "TEXT", true, 0, null, 1));
                     _columnsSavedCir.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
                     _columnsSavedCir.put("pdfName", new TableInfo.Column("pdfName", "TEXT", true, 0, null, 1));
                     _columnsSavedCir.put("filePath", new TableInfo.Column("filePath", "TEXT", true, 0, null, 1));
                     _columnsSavedCir.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, 1));
                     HashSet<TableInfo.ForeignKey> _foreignKeysSavedCir = new HashSet<TableInfo.ForeignKey>(0);
                     HashSet<TableInfo.Index> _indicesSavedCir = new HashSet<TableInfo.Index>(0);
                     TableInfo _infoSavedCir = new TableInfo("saved_cir", _columnsSavedCir, _foreignKeysSavedCir, _indicesSavedCir);
                     TableInfo _existingSavedCir = TableInfo.read(db, "saved_cir");
                     if (!_infoSavedCir.equals(_existingSavedCir)) {
                        return new RoomOpenHelper.ValidationResult(false, "saved_cir(au.gov.welsarix.medicare.databasesql.room.entities.SavedCir).\n Expected:\n" + _infoSavedCir + "\n Found:\n" + _existingSavedCir);
                     } else {
                        HashMap<String, TableInfo.Column> _columnsKeyValueData = new HashMap<String, TableInfo.Column>(4);
                        _columnsKeyValueData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                        _columnsKeyValueData.put("user_session_id", new TableInfo.Column("user_session_id", "INTEGER", true, 0, null, 1));
                        _columnsKeyValueData.put("key", new TableInfo.Column("key", "TEXT", true, 0, null, 1));
                        _columnsKeyValueData.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, 1));
                        HashSet<TableInfo.ForeignKey> _foreignKeysKeyValueData = new HashSet<TableInfo.ForeignKey>(1);
                        // Arguments are the parent table, the on-delete action, the on-update
                        // action, the child columns and the parent columns. They must match the
                        // REFERENCES clause in createAllTables, or validation fails.
                        _foreignKeysKeyValueData.add(new TableInfo.ForeignKey("user_session", "CASCADE", "NO ACTION", Arrays.asList("user_session_id"), Arrays.asList("id")));
                        HashSet<TableInfo.Index> _indicesKeyValueData = new HashSet<TableInfo.Index>(1);
                        // The index is not unique and covers one column in ascending order. Its
                        // name must equal the one given in CREATE INDEX, because the name is part
                        // of the comparison.
                        _indicesKeyValueData.add(new TableInfo.Index("index_key_value_data_user_session_id", false, Arrays.asList("user_session_id"), Arrays.asList("ASC")));
                        TableInfo _infoKeyValueData = new TableInfo("key_value_data", _columnsKeyValueData, _foreignKeysKeyValueData, _indicesKeyValueData);
                        TableInfo _existingKeyValueData = TableInfo.read(db, "key_value_data");
                        if (!_infoKeyValueData.equals(_existingKeyValueData)) {
                           return new RoomOpenHelper.ValidationResult(false, "key_value_data(au.gov.welsarix.medicare.databasesql.room.entities.KeyValueData).\n Expected:\n" + _infoKeyValueData + "\n Found:\n" + _existingKeyValueData);
                        } else {
                           HashMap<String, TableInfo.Column> _columnsUserSession = new HashMap<String, TableInfo.Column>(6);
                           _columnsUserSession.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                           _columnsUserSession.put("hashed_irn", new TableInfo.Column("hashed_irn", "TEXT", true, 0, null, 1));
                           _columnsUserSession.put("app_session_id", new TableInfo.Column("app_session_id", "TEXT", true, 0, null, 1));
                           _columnsUserSession.put("loginTimestamp", new TableInfo.Column("loginTimestamp", "INTEGER", true, 0, null, 1));
                           // Expected as nullable here, and this matches the column's CREATE TABLE
                           // text. Adding NOT NULL to only one of the two would fail validation on
                           // every open.
                           _columnsUserSession.put("logoutTimestamp", new TableInfo.Column("logoutTimestamp", "INTEGER", false, 0, null, 1));
                           _columnsUserSession.put("lastInteraction", new TableInfo.Column("lastInteraction", "INTEGER", true, 0, null, 1));
                           HashSet<TableInfo.ForeignKey> _foreignKeysUserSession = new HashSet<TableInfo.ForeignKey>(1);
                           _foreignKeysUserSession.add(new TableInfo.ForeignKey("app_session", "CASCADE", "NO ACTION", Arrays.asList("app_session_id"), Arrays.asList("id")));
                           HashSet<TableInfo.Index> _indicesUserSession = new HashSet<TableInfo.Index>(1);
                           _indicesUserSession.add(new TableInfo.Index("index_user_session_app_session_id", false, Arrays.asList("app_session_id"), Arrays.asList("ASC")));
                           TableInfo _infoUserSession = new TableInfo("user_session", _columnsUserSession, _foreignKeysUserSession, _indicesUserSession);
                           TableInfo _existingUserSession = TableInfo.read(db, "user_session");
                           if (!_infoUserSession.equals(_existingUserSession)) {
                              return new RoomOpenHelper.ValidationResult(false, "user_session(au.gov.welsarix.medicare.databasesql.room.entities.UserSession).\n Expected:\n" + _infoUserSession + "\n Found:\n" + _existingUserSession);
                           } else {
                              // All six tables matched, so a true result with no message lets the
                              // open continue.
                              return new RoomOpenHelper.ValidationResult(true, null);
                           }
                        }
                     }
                  }
               }
            }
         }
      }, "a333818715fe0a02837461eaaf630042", "a2240eebfcc993f71e7b1a8ced9eb1ff");
      // The RoomOpenHelper is registered as the callback, so SQLite's create, upgrade and open
      // events reach the delegate above.
      SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openHelper).build();
      // The factory from the configuration builds the real open helper that backs this database.
      return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
   }

   @Override
   public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
      // No automatic migrations are declared, so the list is empty and any schema change needs a
      // migration supplied through the configuration.
      return Arrays.asList(new Migration[0]);
   }

   @Override
   public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
      // No automatic migrations exist, so no migration spec classes are needed.
      return new HashSet<Class<? extends AutoMigrationSpec>>();
   }

   @Override
   protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
      // Keys are the DAO interfaces. Each value must come from the implementation that the
      // matching getter constructs; for example, SavedDocumentDao pairs with SavedDocumentDaoImpl, as
      // in getSavedDocumentDao.
      HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
      _typeConvertersMap.put(AppSessionDao.class, AppSessionDaoImpl.getRequiredConverters());
      _typeConvertersMap.put(AppSessionHistoryDao.class, AppSessionHistoryDaoImpl.getRequiredConverters());
      _typeConvertersMap.put(SavedDocumentDao.class, SavedDocumentDaoImpl.getRequiredConverters());
      _typeConvertersMap.put(SavedCirDao.class, SavedCirDaoImpl.getRequiredConverters());
      _typeConvertersMap.put(KeyValueDao.class, KeyValueDaoImpl.getRequiredConverters());
      _typeConvertersMap.put(UserSessionDao.class, UserSessionDaoImpl.getRequiredConverters());
      return _typeConvertersMap;
   }
}
