package au.gov.welsarix.medicare.databasesql.room;

import androidx.room.o_2;
import androidx.room.r_2;
import androidx.room.s_2;

import app.dao.AppSessionDaoImpl;
import app.dao.AppSessionHistoryDaoImpl;
import app.dao.EntryStore;
import app.dao.ItemList;
import app.dao.KeyValueDao;
import app.dao.KeyValueDaoImpl;
import app.dao.Listener;
import app.dao.RecordIndex;
import app.dao.SavedCirDaoImpl;
import app.dao.SavedDocumentDaoImpl;
import app.dao.SizeCalculator;
import app.dao.UserSessionDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Six DAOs are created lazily, and the schema is created at version 3 and checked table by table
 * against the expected columns, keys and indices.
 */
public final class ExpressPlusMedicareRoomDatabase_Impl extends ExpressPlusMedicareRoomDatabase {
   private volatile ItemList appSessionDao;

   private volatile Listener appSessionHistoryDao;

   private volatile RecordIndex keyValueDataDao;

   private volatile EntryStore savedCirDao;

   private volatile KeyValueDao savedDocumentDao;

   private volatile SizeCalculator userSessionDao;

   /**
    * Double-checked lazy creation: the volatile read skips the lock once set, and the recheck
    * under the lock means only one AppSessionDaoImpl is made per database.
    */
   @Override
   public ItemList getAuthDao() {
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
    * Same pattern as getAuthDao. All six getters lock on the database itself, so creating one DAO
    * briefly blocks the first call to any other.
    */
   @Override
   public Listener getCacheDao() {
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
   public KeyValueDao getDeviceDao() {
      if (this.savedDocumentDao != null) {
         return this.savedDocumentDao;
      } else {
         synchronized(this) {
            if (this.savedDocumentDao == null) {
               this.savedDocumentDao = new KeyValueDaoImpl(this);
            }

            return this.savedDocumentDao;
         }
      }
   }

   @Override
   public EntryStore getPatientDao() {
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
   public RecordIndex getNotificationDao() {
      if (this.keyValueDataDao != null) {
         return this.keyValueDataDao;
      } else {
         synchronized(this) {
            if (this.keyValueDataDao == null) {
               this.keyValueDataDao = new SavedDocumentDaoImpl(this);
            }

            return this.keyValueDataDao;
         }
      }
   }

   @Override
   public SizeCalculator getSessionDao() {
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
   protected o_2 g() {
      // There are no shadow tables and no views. The six names must match the tables created in
      // the open helper below.
      HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
      HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
      return new o_2(this, shadowTablesMap, viewTables, "app_session", "app_session_history", "saved_document", "saved_cir", "key_value_data", "user_session");
   }

   @Override
   protected y0.k_2 h(androidx.room.i_2 configuration) {
      // 3 is the schema version. Any change to the tables below needs a new version and a new
      // identity hash, or Room rejects an existing file on open.
      s_2 openHelper = new s_2(configuration, new s_2.a_2(3) {
         @Override
         public void a(y0.j_2 db) {
            // Creates the full schema on a fresh file. IF NOT EXISTS turns a rerun over existing
            // tables into a no-op rather than an error.
            db.y("CREATE TABLE IF NOT EXISTS `app_session` (`id` TEXT NOT NULL, `created_timestamp` INTEGER NOT NULL, `crashed` INTEGER NOT NULL, `manufacturer` TEXT NOT NULL, `model` TEXT NOT NULL, `osVersion` INTEGER NOT NULL, `appVersion` TEXT NOT NULL, PRIMARY KEY(`id`))");
            db.y("CREATE TABLE IF NOT EXISTS `app_session_history` (`id` TEXT NOT NULL, `created_timestamp` INTEGER NOT NULL, `crashed` INTEGER NOT NULL, `manufacturer` TEXT NOT NULL, `model` TEXT NOT NULL, `osVersion` INTEGER NOT NULL, `appVersion` TEXT NOT NULL, PRIMARY KEY(`id`))");
            db.y("CREATE TABLE IF NOT EXISTS `saved_document` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `date` INTEGER NOT NULL, `filePath` TEXT NOT NULL, `userName` TEXT NOT NULL, `category` TEXT NOT NULL, `docType` TEXT NOT NULL)");
            db.y("CREATE TABLE IF NOT EXISTS `saved_cir` (`uniqueId` TEXT NOT NULL, `userName` TEXT NOT NULL, `irnNo` TEXT NOT NULL, `cirRecord` TEXT NOT NULL, `date` INTEGER NOT NULL, `pdfName` TEXT NOT NULL, `filePath` TEXT NOT NULL, `category` TEXT NOT NULL, PRIMARY KEY(`uniqueId`))");
            // key_value_data names user_session before that table exists. SQLite checks foreign
            // keys when rows are written, not at CREATE, so this order is allowed.
            db.y("CREATE TABLE IF NOT EXISTS `key_value_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_session_id` INTEGER NOT NULL, `key` TEXT NOT NULL, `value` TEXT NOT NULL, FOREIGN KEY(`user_session_id`) REFERENCES `user_session`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            // Indexing the child column of the foreign key lets cascading deletes and lookups by
            // user_session_id avoid a full table scan.
            db.y("CREATE INDEX IF NOT EXISTS `index_key_value_data_user_session_id` ON `key_value_data` (`user_session_id`)");
            // Deleting an app_session row removes its user_session rows, and those remove their
            // key_value_data rows. app_session_history has no such link.
            db.y("CREATE TABLE IF NOT EXISTS `user_session` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `hashed_irn` TEXT NOT NULL, `app_session_id` TEXT NOT NULL, `loginTimestamp` INTEGER NOT NULL, `logoutTimestamp` INTEGER, `lastInteraction` INTEGER NOT NULL, FOREIGN KEY(`app_session_id`) REFERENCES `app_session`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            db.y("CREATE INDEX IF NOT EXISTS `index_user_session_app_session_id` ON `user_session` (`app_session_id`)");
            db.y("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // Must equal the first hash passed to the open helper at the end of this method; Room
            // compares the stored value with it when opening.
            db.y("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a333818715fe0a02837461eaaf630042')");
         }

         @Override
         public void b(y0.j_2 db) {
            // Drops the same six tables that a() creates; keep both lists in step when adding a
            // table.
            db.y("DROP TABLE IF EXISTS `app_session`");
            db.y("DROP TABLE IF EXISTS `app_session_history`");
            db.y("DROP TABLE IF EXISTS `saved_document`");
            db.y("DROP TABLE IF EXISTS `saved_cir`");
            db.y("DROP TABLE IF EXISTS `key_value_data`");
            db.y("DROP TABLE IF EXISTS `user_session`");
            // When h is null no per-entry calls are made. The size is read once, so entries added
            // during the loop are not visited.
            if (ExpressPlusMedicareRoomDatabase_Impl.this.h != null) {
               int _size = ExpressPlusMedicareRoomDatabase_Impl.this.h.size();

               for(int _i = 0; _i < _size; ++_i) {
                  ((r_2.b_2)ExpressPlusMedicareRoomDatabase_Impl.this.h.get(_i)).b(db);
               }
            }

         }

         @Override
         protected void c(y0.j_2 db) {
            if (ExpressPlusMedicareRoomDatabase_Impl.this.h != null) {
               int _size = ExpressPlusMedicareRoomDatabase_Impl.this.h.size();

               for(int _i = 0; _i < _size; ++_i) {
                  ((r_2.b_2)ExpressPlusMedicareRoomDatabase_Impl.this.h.get(_i)).a(db);
               }
            }

         }

         @Override
         public void d(y0.j_2 db) {
            ExpressPlusMedicareRoomDatabase_Impl.this.a = db;
            // SQLite leaves foreign key enforcement off on each new connection. Without this, none
            // of the ON DELETE CASCADE clauses fire and child rows are left behind. It runs on
            // every open, before t(db) and the per-entry c(db) calls.
            db.y("PRAGMA foreign_keys = ON");
            ExpressPlusMedicareRoomDatabase_Impl.this.t(db);
            if (ExpressPlusMedicareRoomDatabase_Impl.this.h != null) {
               int _size = ExpressPlusMedicareRoomDatabase_Impl.this.h.size();

               for(int _i = 0; _i < _size; ++_i) {
                  ((r_2.b_2)ExpressPlusMedicareRoomDatabase_Impl.this.h.get(_i)).c(db);
               }
            }

         }

         @Override
         public void e(y0.j_2 db) {
         }

         @Override
         public void f(y0.j_2 db) {
            w0.c_2.a(db);
         }

         // Compares each table's expected schema with the one found in the database.
         @Override
         protected s_2.b_2 g(y0.j_2 db) {
            // Capacity equals the column count, 7 here. Each entry mirrors its CREATE TABLE
            // column: the type, true for NOT NULL, and 1 in the fourth argument only for the
            // primary key column.
            HashMap<String, w0.g_2.a_2> _columnsAppSession = new HashMap<String, w0.g_2.a_2>(7);
            _columnsAppSession.put("id", new w0.g_2.a_2("id", "TEXT", true, 1, null, 1));
            _columnsAppSession.put("created_timestamp", new w0.g_2.a_2("created_timestamp", "INTEGER", true, 0, null, 1));
            _columnsAppSession.put("crashed", new w0.g_2.a_2("crashed", "INTEGER", true, 0, null, 1));
            _columnsAppSession.put("manufacturer", new w0.g_2.a_2("manufacturer", "TEXT", true, 0, null, 1));
            _columnsAppSession.put("model", new w0.g_2.a_2("model", "TEXT", true, 0, null, 1));
            _columnsAppSession.put("osVersion", new w0.g_2.a_2("osVersion", "INTEGER", true, 0, null, 1));
            _columnsAppSession.put("appVersion", new w0.g_2.a_2("appVersion", "TEXT", true, 0, null, 1));
            HashSet<w0.g_2.b_2> _foreignKeysAppSession = new HashSet<w0.g_2.b_2>(0);
            HashSet<w0.g_2.d_2> _indicesAppSession = new HashSet<w0.g_2.d_2>(0);
            w0.g_2 _infoAppSession = new w0.g_2("app_session", _columnsAppSession, _foreignKeysAppSession, _indicesAppSession);
            w0.g_2 _existingAppSession = w0.g_2.a(db, "app_session");
            // Tables are checked in a fixed order and the first mismatch returns at once with both
            // layouts, so the message names only that table and later tables go unchecked.
            if (!_infoAppSession.equals(_existingAppSession)) {
               return new s_2.b_2(false, "app_session(au.gov.welsarix.medicare.databasesql.room.entities.AppSession).\n Expected:\n" + _infoAppSession + "\n Found:\n" + _existingAppSession);
            } else {
               HashMap<String, w0.g_2.a_2> _columnsAppSessionHistory = new HashMap<String, w0.g_2.a_2>(7);
               _columnsAppSessionHistory.put("id", new w0.g_2.a_2("id", "TEXT", true, 1, null, 1));
               _columnsAppSessionHistory.put("created_timestamp", new w0.g_2.a_2("created_timestamp", "INTEGER", true, 0, null, 1));
               _columnsAppSessionHistory.put("crashed", new w0.g_2.a_2("crashed", "INTEGER", true, 0, null, 1));
               _columnsAppSessionHistory.put("manufacturer", new w0.g_2.a_2("manufacturer", "TEXT", true, 0, null, 1));
               _columnsAppSessionHistory.put("model", new w0.g_2.a_2("model", "TEXT", true, 0, null, 1));
               _columnsAppSessionHistory.put("osVersion", new w0.g_2.a_2("osVersion", "INTEGER", true, 0, null, 1));
               _columnsAppSessionHistory.put("appVersion", new w0.g_2.a_2("appVersion", "TEXT", true, 0, null, 1));
               HashSet<w0.g_2.b_2> _foreignKeysAppSessionHistory = new HashSet<w0.g_2.b_2>(0);
               HashSet<w0.g_2.d_2> _indicesAppSessionHistory = new HashSet<w0.g_2.d_2>(0);
               w0.g_2 _infoAppSessionHistory = new w0.g_2("app_session_history", _columnsAppSessionHistory, _foreignKeysAppSessionHistory, _indicesAppSessionHistory);
               w0.g_2 _existingAppSessionHistory = w0.g_2.a(db, "app_session_history");
               if (!_infoAppSessionHistory.equals(_existingAppSessionHistory)) {
                  return new s_2.b_2(false, "app_session_history(au.gov.welsarix.medicare.databasesql.room.entities.AppSessionHistory).\n Expected:\n" + _infoAppSessionHistory + "\n Found:\n" + _existingAppSessionHistory);
               } else {
                  HashMap<String, w0.g_2.a_2> _columnsSavedDocument = new HashMap<String, w0.g_2.a_2>(7);
                  // Checked only as an INTEGER primary key column; AUTOINCREMENT from the CREATE
                  // statement plays no part in this comparison.
                  _columnsSavedDocument.put("id", new w0.g_2.a_2("id", "INTEGER", true, 1, null, 1));
                  _columnsSavedDocument.put("title", new w0.g_2.a_2("title", "TEXT", true, 0, null, 1));
                  _columnsSavedDocument.put("date", new w0.g_2.a_2("date", "INTEGER", true, 0, null, 1));
                  _columnsSavedDocument.put("filePath", new w0.g_2.a_2("filePath", "TEXT", true, 0, null, 1));
                  _columnsSavedDocument.put("userName", new w0.g_2.a_2("userName", "TEXT", true, 0, null, 1));
                  _columnsSavedDocument.put("category", new w0.g_2.a_2("category", "TEXT", true, 0, null, 1));
                  _columnsSavedDocument.put("docType", new w0.g_2.a_2("docType", "TEXT", true, 0, null, 1));
                  HashSet<w0.g_2.b_2> _foreignKeysSavedDocument = new HashSet<w0.g_2.b_2>(0);
                  HashSet<w0.g_2.d_2> _indicesSavedDocument = new HashSet<w0.g_2.d_2>(0);
                  w0.g_2 _infoSavedDocument = new w0.g_2("saved_document", _columnsSavedDocument, _foreignKeysSavedDocument, _indicesSavedDocument);
                  w0.g_2 _existingSavedDocument = w0.g_2.a(db, "saved_document");
                  if (!_infoSavedDocument.equals(_existingSavedDocument)) {
                     return new s_2.b_2(false, "saved_document(au.gov.welsarix.medicare.databasesql.room.entities.SavedDocument).\n Expected:\n" + _infoSavedDocument + "\n Found:\n" + _existingSavedDocument);
                  } else {
                     HashMap<String, w0.g_2.a_2> _columnsSavedCir = new HashMap<String, w0.g_2.a_2>(8);
                     // uniqueId is a NOT NULL TEXT primary key with no default, so every insert
                     // must supply it; nothing generates it.
                     _columnsSavedCir.put("uniqueId", new w0.g_2.a_2("uniqueId", "TEXT", true, 1, null, 1));
                     _columnsSavedCir.put("userName", new w0.g_2.a_2("userName", "TEXT", true, 0, null, 1));
                     _columnsSavedCir.put("irnNo", new w0.g_2.a_2("irnNo", "TEXT", true, 0, null, 1));
                     _columnsSavedCir.put("cirRecord", new w0.g_2.a_2("cirRecord", "TEXT", true, 0, null, 1));
                     _columnsSavedCir.put("date", new w0.g_2.a_2("date", "INTEGER", true, 0, null, 1));
                     _columnsSavedCir.put("pdfName", new w0.g_2.a_2("pdfName", "TEXT", true, 0, null, 1));
                     _columnsSavedCir.put("filePath", new w0.g_2.a_2("filePath", "TEXT", true, 0, null, 1));
                     _columnsSavedCir.put("category", new w0.g_2.a_2("category", "TEXT", true, 0, null, 1));
                     HashSet<w0.g_2.b_2> _foreignKeysSavedCir = new HashSet<w0.g_2.b_2>(0);
                     HashSet<w0.g_2.d_2> _indicesSavedCir = new HashSet<w0.g_2.d_2>(0);
                     w0.g_2 _infoSavedCir = new w0.g_2("saved_cir", _columnsSavedCir, _foreignKeysSavedCir, _indicesSavedCir);
                     w0.g_2 _existingSavedCir = w0.g_2.a(db, "saved_cir");
                     if (!_infoSavedCir.equals(_existingSavedCir)) {
                        return new s_2.b_2(false, "saved_cir(au.gov.welsarix.medicare.databasesql.room.entities.SavedCir).\n Expected:\n" + _infoSavedCir + "\n Found:\n" + _existingSavedCir);
                     } else {
                        HashMap<String, w0.g_2.a_2> _columnsKeyValueData = new HashMap<String, w0.g_2.a_2>(4);
                        _columnsKeyValueData.put("id", new w0.g_2.a_2("id", "INTEGER", true, 1, null, 1));
                        _columnsKeyValueData.put("user_session_id", new w0.g_2.a_2("user_session_id", "INTEGER", true, 0, null, 1));
                        _columnsKeyValueData.put("key", new w0.g_2.a_2("key", "TEXT", true, 0, null, 1));
                        _columnsKeyValueData.put("value", new w0.g_2.a_2("value", "TEXT", true, 0, null, 1));
                        HashSet<w0.g_2.b_2> _foreignKeysKeyValueData = new HashSet<w0.g_2.b_2>(1);
                        // Mirrors the FOREIGN KEY clause: parent user_session, user_session_id to
                        // id, with CASCADE and NO ACTION matching ON DELETE CASCADE and ON UPDATE
                        // NO ACTION. Changing one side alone makes validation fail.
                        _foreignKeysKeyValueData.add(new w0.g_2.b_2("user_session", "CASCADE", "NO ACTION", Arrays.asList("user_session_id"), Arrays.asList("id")));
                        HashSet<w0.g_2.d_2> _indicesKeyValueData = new HashSet<w0.g_2.d_2>(1);
                        // false matches a plain CREATE INDEX without UNIQUE; the one ASC entry
                        // matches its single column.
                        _indicesKeyValueData.add(new w0.g_2.d_2("index_key_value_data_user_session_id", false, Arrays.asList("user_session_id"), Arrays.asList("ASC")));
                        w0.g_2 _infoKeyValueData = new w0.g_2("key_value_data", _columnsKeyValueData, _foreignKeysKeyValueData, _indicesKeyValueData);
                        w0.g_2 _existingKeyValueData = w0.g_2.a(db, "key_value_data");
                        if (!_infoKeyValueData.equals(_existingKeyValueData)) {
                           return new s_2.b_2(false, "key_value_data(au.gov.welsarix.medicare.databasesql.room.entities.KeyValueData).\n Expected:\n" + _infoKeyValueData + "\n Found:\n" + _existingKeyValueData);
                        } else {
                           HashMap<String, w0.g_2.a_2> _columnsUserSession = new HashMap<String, w0.g_2.a_2>(6);
                           _columnsUserSession.put("id", new w0.g_2.a_2("id", "INTEGER", true, 1, null, 1));
                           _columnsUserSession.put("hashed_irn", new w0.g_2.a_2("hashed_irn", "TEXT", true, 0, null, 1));
                           _columnsUserSession.put("app_session_id", new w0.g_2.a_2("app_session_id", "TEXT", true, 0, null, 1));
                           _columnsUserSession.put("loginTimestamp", new w0.g_2.a_2("loginTimestamp", "INTEGER", true, 0, null, 1));
                           // The only entry with false in the third argument, matching the one
                           // column created without NOT NULL.
                           _columnsUserSession.put("logoutTimestamp", new w0.g_2.a_2("logoutTimestamp", "INTEGER", false, 0, null, 1));
                           _columnsUserSession.put("lastInteraction", new w0.g_2.a_2("lastInteraction", "INTEGER", true, 0, null, 1));
                           HashSet<w0.g_2.b_2> _foreignKeysUserSession = new HashSet<w0.g_2.b_2>(1);
                           _foreignKeysUserSession.add(new w0.g_2.b_2("app_session", "CASCADE", "NO ACTION", Arrays.asList("app_session_id"), Arrays.asList("id")));
                           HashSet<w0.g_2.d_2> _indicesUserSession = new HashSet<w0.g_2.d_2>(1);
                           _indicesUserSession.add(new w0.g_2.d_2("index_user_session_app_session_id", false, Arrays.asList("app_session_id"), Arrays.asList("ASC")));
                           w0.g_2 _infoUserSession = new w0.g_2("user_session", _columnsUserSession, _foreignKeysUserSession, _indicesUserSession);
                           w0.g_2 _existingUserSession = w0.g_2.a(db, "user_session");
                           if (!_infoUserSession.equals(_existingUserSession)) {
                              return new s_2.b_2(false, "user_session(au.gov.welsarix.medicare.databasesql.room.entities.UserSession).\n Expected:\n" + _infoUserSession + "\n Found:\n" + _existingUserSession);
                           } else {
                              return new s_2.b_2(true, null);
                           }
                        }
                     }
                  }
               }
            }
         }
      }, "a333818715fe0a02837461eaaf630042", "a2240eebfcc993f71e7b1a8ced9eb1ff");
      y0.k_2.b_2 _sqliteConfig = y0.k_2.b_2.a(configuration.b).c(configuration.c).b(openHelper).a();
      return configuration.a.a(_sqliteConfig);
   }

   @Override
   public List<v0.b_2> j(Map<Class<? extends v0.a_2>, v0.a_2> map) {
      // Always an empty list; map is not read.
      return Arrays.asList(new v0.b_2[0]);
   }

   @Override
   public Set<Class<? extends v0.a_2>> n() {
      return new HashSet<Class<? extends v0.a_2>>();
   }

   @Override
   protected Map<Class<?>, List<Class<?>>> o() {
      // Keys are the DAO interfaces. Each value must come from the implementation that the
      // matching getter constructs; for example, RecordIndex pairs with SavedDocumentDaoImpl, as
      // in getNotificationDao.
      HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
      _typeConvertersMap.put(ItemList.class, AppSessionDaoImpl.getRequiredConverters());
      _typeConvertersMap.put(Listener.class, AppSessionHistoryDaoImpl.getRequiredConverters());
      _typeConvertersMap.put(RecordIndex.class, SavedDocumentDaoImpl.getRequiredConverters());
      _typeConvertersMap.put(EntryStore.class, SavedCirDaoImpl.getRequiredConverters());
      _typeConvertersMap.put(KeyValueDao.class, KeyValueDaoImpl.getRequiredConverters());
      _typeConvertersMap.put(SizeCalculator.class, UserSessionDaoImpl.getRequiredConverters());
      return _typeConvertersMap;
   }
}
