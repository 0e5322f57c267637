/*
 * Stores saved certificates in the saved_cir table. save inserts or replaces one row through a
 * reusable adapter; delete removes the rows whose uniqueId matches and returns how many it
 * removed. find, findAll and getAll each build a SELECT, bind its argument and pass it to the
 * private query helper, which turns each row into a SavedCir. Each write runs in its own
 * transaction, and each method first asserts that it is not inside a suspending transaction.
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
import app.model.SavedCir;
import au.gov.welsarix.medicare.databasesql.room.DateConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SavedCirDaoImpl implements SavedCirDao {
   private final RoomDatabase __db;

   private final EntityInsertionAdapter<SavedCir> __insertionAdapterOfSavedCir;

   private final SharedSQLiteStatement __preparedStmtOfDelete;

   public SavedCirDaoImpl(@NonNull RoomDatabase __db) {
      this.__db = __db;
      this.__insertionAdapterOfSavedCir = new EntityInsertionAdapter<SavedCir>(__db) {
         @Override
         @NonNull
         protected String createQuery() {
            // A certificate saved again under the same uniqueId replaces the stored one.
            return "INSERT OR REPLACE INTO `saved_cir` (`uniqueId`,`userName`,`irnNo`,`cirRecord`,`date`,`pdfName`,`filePath`,`category`) VALUES (?,?,?,?,?,?,?,?)";
         }

         @Override
         protected void bind(@NonNull SupportSQLiteStatement statement, @NonNull SavedCir entity) {
            statement.bindString(1, entity.getUniqueId());
            statement.bindString(2, entity.getUserName());
            statement.bindString(3, entity.getIrnNo());
            statement.bindString(4, entity.getCirRecord());
            // The date is stored as DateConverter's long timestamp, or as SQL NULL when the
            // converter returns null.
            final Long _tmp = DateConverter.INSTANCE.dateToTimestamp(entity.getDate());
            if (_tmp == null) {
               statement.bindNull(5);
            } else {
               statement.bindLong(5, _tmp);
            }
            statement.bindString(6, entity.getPdfName());
            statement.bindString(7, entity.getFilePath());
            statement.bindString(8, entity.getCategory());
         }
      };
      // One DELETE is compiled and shared across calls; delete binds a fresh uniqueId before each
      // run.
      this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
         @Override
         @NonNull
         public String createQuery() {
            return "DELETE FROM saved_cir WHERE uniqueId = ?";
         }
      };
   }

   @Override
   public void save(final SavedCir savedCir) {
      __db.assertNotSuspendingTransaction();
      __db.beginTransaction();
      try {
         __insertionAdapterOfSavedCir.insert(savedCir);
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
      }
   }

   @Override
   public int delete(final String uniqueId) {
      __db.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
      _stmt.bindString(1, uniqueId);
      try {
         __db.beginTransaction();
         try {
            // executeUpdateDelete returns the number of rows removed, so 0 means that no
            // certificate had that uniqueId.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            // endTransaction in the finally still runs, and commits the delete, before this count
            // reaches the caller.
            return _result;
         } finally {
            __db.endTransaction();
         }
      } finally {
         __preparedStmtOfDelete.release(_stmt);
      }
   }

   @Override
   public SavedCir find(final String uniqueId) {
      // The second argument is the number of placeholders that the query holds.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM saved_cir WHERE uniqueId = ?", 1);
      _statement.bindString(1, uniqueId);
      final List<SavedCir> _result = query(_statement);
      // With no match the list is empty and find returns null; otherwise only the first row is
      // returned.
      return _result.isEmpty() ? null : _result.get(0);
   }

   @Override
   public List<SavedCir> findAll(final String userName) {
      // Example: findAll("a") returns each certificate saved under the user name "a", in no set
      // order, or an empty list when there are none.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM saved_cir WHERE userName = ?", 1);
      _statement.bindString(1, userName);
      return query(_statement);
   }

   @Override
   public List<SavedCir> getAll() {
      // The statement is acquired here, and query releases it once the query has run.
      return query(RoomSQLiteQuery.acquire("SELECT * FROM saved_cir", 0));
   }

   /**
    * Shared by find, findAll and getAll: it takes the acquired statement and releases it, together
    * with the cursor, in its finally block.
    */
   private List<SavedCir> query(final RoomSQLiteQuery _statement) {
      __db.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
         // Indices are looked up by name, so the column order of SELECT * does not matter; a
         // missing column throws here.
         final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
         final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
         final int _cursorIndexOfIrnNo = CursorUtil.getColumnIndexOrThrow(_cursor, "irnNo");
         final int _cursorIndexOfCirRecord = CursorUtil.getColumnIndexOrThrow(_cursor, "cirRecord");
         final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
         final int _cursorIndexOfPdfName = CursorUtil.getColumnIndexOrThrow(_cursor, "pdfName");
         final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
         final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
         // Capacity is the row count, so a query that matches nothing gives an empty list.
         final List<SavedCir> _result = new ArrayList<SavedCir>(_cursor.getCount());
         while (_cursor.moveToNext()) {
            // Columns go to the SavedCir constructor in the same order that save binds them, and
            // the date is turned back from its stored long through DateConverter.
            _result.add(new SavedCir(
                  _cursor.getString(_cursorIndexOfUniqueId),
                  _cursor.getString(_cursorIndexOfUserName),
                  _cursor.getString(_cursorIndexOfIrnNo),
                  _cursor.getString(_cursorIndexOfCirRecord),
                  DateConverter.INSTANCE.fromTimestamp(_cursor.getLong(_cursorIndexOfDate)),
                  _cursor.getString(_cursorIndexOfPdfName),
                  _cursor.getString(_cursorIndexOfFilePath),
                  _cursor.getString(_cursorIndexOfCategory)));
         }
         return _result;
      } finally {
         // The cursor is closed before the query object is released back to Room for reuse.
         _cursor.close();
         _statement.release();
      }
   }

   @NonNull
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }
}
