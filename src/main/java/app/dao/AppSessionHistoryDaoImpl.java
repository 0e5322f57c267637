/*
 * Writes rows to the app_session_history table, which has the same seven columns as app_session.
 * insert binds one AppSessionHistory through a reusable adapter, replaces any row it conflicts
 * with, and commits the row in its own transaction. Nothing here reads the table back.
 */
package app.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.model.AppSessionHistory;
import au.gov.welsarix.medicare.databasesql.room.DateConverter;

import java.util.Collections;
import java.util.List;

public final class AppSessionHistoryDaoImpl implements AppSessionHistoryDao {
   private final RoomDatabase __db;

   private final EntityInsertionAdapter<AppSessionHistory> __insertionAdapterOfAppSessionHistory;

   public AppSessionHistoryDaoImpl(@NonNull RoomDatabase __db) {
      this.__db = __db;
      this.__insertionAdapterOfAppSessionHistory = new EntityInsertionAdapter<AppSessionHistory>(__db) {
         @Override
         @NonNull
         protected String createQuery() {
            return "INSERT OR REPLACE INTO `app_session_history` (`id`,`created_timestamp`,`crashed`,`manufacturer`,`model`,`osVersion`,`appVersion`) VALUES (?,?,?,?,?,?,?)";
         }

         @Override
         protected void bind(@NonNull SupportSQLiteStatement statement, @NonNull AppSessionHistory entity) {
            statement.bindString(1, entity.getId());
            // The date is stored as DateConverter's long timestamp, or as SQL NULL when the
            // converter returns null.
            final Long _tmp = DateConverter.INSTANCE.dateToTimestamp(entity.getCreatedTimestamp());
            if (_tmp == null) {
               statement.bindNull(2);
            } else {
               statement.bindLong(2, _tmp);
            }
            // The boolean crashed is stored as 1 or 0.
            statement.bindLong(3, entity.getCrashed() ? 1 : 0);
            statement.bindString(4, entity.getManufacturer());
            statement.bindString(5, entity.getModel());
            statement.bindLong(6, entity.getOsVersion());
            statement.bindString(7, entity.getAppVersion());
         }
      };
   }

   @Override
   public void insert(final AppSessionHistory appSessionHistory) {
      // Fails at once if called inside a suspending transaction. The row is kept only when
      // setTransactionSuccessful runs before endTransaction, so a throwing bind or insert rolls it
      // back.
      __db.assertNotSuspendingTransaction();
      __db.beginTransaction();
      try {
         __insertionAdapterOfAppSessionHistory.insert(appSessionHistory);
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
      }
   }

   @NonNull
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }
}
