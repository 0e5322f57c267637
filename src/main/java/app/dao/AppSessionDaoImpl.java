/*
 * Reads and writes the app_session table. add inserts one AppSession through a reusable insertion
 * adapter and replaces any row it conflicts with; clear deletes every row through a shared DELETE
 * statement; getAll maps each row back to an AppSession. Each write runs in its own transaction,
 * and each method first asserts that it is not called inside a suspending transaction. The created
 * timestamp passes through DateConverter in both directions, and crashed is stored as 0 or 1.
 */
package app.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.model.AppSession;
import au.gov.welsarix.medicare.databasesql.room.DateConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AppSessionDaoImpl implements AppSessionDao {
   private final RoomDatabase __db;

   private final EntityInsertionAdapter<AppSession> __insertionAdapterOfAppSession;

   private final SharedSQLiteStatement __preparedStmtOfClear;

   public AppSessionDaoImpl(@NonNull RoomDatabase __db) {
      this.__db = __db;
      // Built once per DAO and reused by every add; bind fills the seven placeholders in the same
      // column order as the INSERT.
      this.__insertionAdapterOfAppSession = new EntityInsertionAdapter<AppSession>(__db) {
         @Override
         @NonNull
         protected String createQuery() {
            return "INSERT OR REPLACE INTO `app_session` (`id`,`created_timestamp`,`crashed`,`manufacturer`,`model`,`osVersion`,`appVersion`) VALUES (?,?,?,?,?,?,?)";
         }

         @Override
         protected void bind(@NonNull SupportSQLiteStatement statement, @NonNull AppSession entity) {
            statement.bindString(1, entity.getId());
            // When DateConverter gives null for the date, the column gets SQL NULL instead of a
            // number.
            final Long _tmp = DateConverter.INSTANCE.dateToTimestamp(entity.getCreatedTimestamp());
            if (_tmp == null) {
               statement.bindNull(2);
            } else {
               statement.bindLong(2, _tmp);
            }
            // SQLite has no boolean type, so true is stored as 1 and false as 0; getAll reads any
            // nonzero value back as true.
            statement.bindLong(3, entity.getCrashed() ? 1 : 0);
            statement.bindString(4, entity.getManufacturer());
            statement.bindString(5, entity.getModel());
            statement.bindLong(6, entity.getOsVersion());
            statement.bindString(7, entity.getAppVersion());
         }
      };
      // Lets clear reuse one compiled DELETE instead of compiling it on every call.
      this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
         @Override
         @NonNull
         public String createQuery() {
            return "DELETE FROM app_session";
         }
      };
   }

   @Override
   public void add(final AppSession appSession) {
      // If insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
      // rolls the insert back, so the table is left unchanged.
      __db.assertNotSuspendingTransaction();
      __db.beginTransaction();
      try {
         __insertionAdapterOfAppSession.insert(appSession);
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
      }
   }

   @Override
   public void clear() {
      __db.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
      try {
         __db.beginTransaction();
         try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
         } finally {
            __db.endTransaction();
         }
      } finally {
         // Released in the outer finally, so the shared statement is handed back even when the
         // delete or the transaction throws.
         __preparedStmtOfClear.release(_stmt);
      }
   }

   @Override
   public List<AppSession> getAll() {
      // The query has no placeholders, hence the bind count of 0.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM app_session", 0);
      __db.assertNotSuspendingTransaction();
      // The whole result is read into a list before the cursor closes, so callers never hold an
      // open cursor.
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
         // Indices are looked up by name once, so the column order of SELECT * does not matter; a
         // missing column throws here.
         final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         final int _cursorIndexOfCreatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "created_timestamp");
         final int _cursorIndexOfCrashed = CursorUtil.getColumnIndexOrThrow(_cursor, "crashed");
         final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
         final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
         final int _cursorIndexOfOsVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "osVersion");
         final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
         // Sized to the row count; an empty table gives an empty list, not null.
         final List<AppSession> _result = new ArrayList<AppSession>(_cursor.getCount());
         while (_cursor.moveToNext()) {
            // Arguments follow the constructor's order, which matches the order in which add binds
            // the columns; the stored long goes back through DateConverter to a date.
            _result.add(new AppSession(
                  _cursor.getString(_cursorIndexOfId),
                  DateConverter.INSTANCE.fromTimestamp(_cursor.getLong(_cursorIndexOfCreatedTimestamp)),
                  _cursor.getInt(_cursorIndexOfCrashed) != 0,
                  _cursor.getString(_cursorIndexOfManufacturer),
                  _cursor.getString(_cursorIndexOfModel),
                  _cursor.getInt(_cursorIndexOfOsVersion),
                  _cursor.getString(_cursorIndexOfAppVersion)));
         }
         return _result;
      } finally {
         // The cursor is closed before the query object is released back to Room, on success and
         // on failure alike.
         _cursor.close();
         _statement.release();
      }
   }

   @NonNull
   public static List<Class<?>> getRequiredConverters() {
      // No converter classes are declared for this DAO; DateConverter is called directly.
      return Collections.emptyList();
   }
}
