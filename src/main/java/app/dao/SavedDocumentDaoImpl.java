/*
 * Keeps saved documents in the saved_document table. add inserts one row, leaving a zero id for
 * SQLite to assign, and aborts rather than replacing the row if it conflicts with an existing one.
 * delete removes the row with a given id and returns how many rows went, and getAll maps each row
 * to a SavedDocument. Each write is its own transaction, and each method asserts that it is not
 * inside a suspending transaction.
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
import app.model.SavedDocument;
import au.gov.welsarix.medicare.databasesql.room.DateConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SavedDocumentDaoImpl implements SavedDocumentDao {
   private final RoomDatabase __db;

   private final EntityInsertionAdapter<SavedDocument> __insertionAdapterOfSavedDocument;

   private final SharedSQLiteStatement __preparedStmtOfDelete;

   public SavedDocumentDaoImpl(@NonNull RoomDatabase __db) {
      this.__db = __db;
      // With INSERT OR ABORT, a conflicting insert throws out of add, and the transaction there
      // rolls back instead of overwriting the existing row.
      this.__insertionAdapterOfSavedDocument = new EntityInsertionAdapter<SavedDocument>(__db) {
         @Override
         @NonNull
         protected String createQuery() {
            // An id of 0 becomes NULL, so SQLite assigns the next id.
            return "INSERT OR ABORT INTO `saved_document` (`id`,`title`,`date`,`filePath`,`userName`,`category`,`docType`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
         }

         @Override
         protected void bind(@NonNull SupportSQLiteStatement statement, @NonNull SavedDocument entity) {
            // Example: a new SavedDocument with id 0 binds 0, which nullif turns into NULL; an id
            // of 7 stays 7 and is stored as given.
            statement.bindLong(1, entity.getId());
            statement.bindString(2, entity.getTitle());
            // The date is stored as DateConverter's long, or as NULL when the converter returns
            // null.
            final Long _tmp = DateConverter.INSTANCE.dateToTimestamp(entity.getDate());
            if (_tmp == null) {
               statement.bindNull(3);
            } else {
               statement.bindLong(3, _tmp);
            }
            statement.bindString(4, entity.getFilePath());
            statement.bindString(5, entity.getUserName());
            statement.bindString(6, entity.getCategory());
            statement.bindString(7, entity.getDocType());
         }
      };
      // Compiled once; delete binds the id afresh on each call.
      this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
         @Override
         @NonNull
         public String createQuery() {
            return "DELETE FROM saved_document WHERE id = ?";
         }
      };
   }

   @Override
   public void add(final SavedDocument savedDocument) {
      // A conflicting insert throws before setTransactionSuccessful, so endTransaction rolls the
      // insert back and the exception reaches the caller.
      __db.assertNotSuspendingTransaction();
      __db.beginTransaction();
      try {
         __insertionAdapterOfSavedDocument.insert(savedDocument);
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
      }
   }

   @Override
   public int delete(final long id) {
      __db.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
      _stmt.bindLong(1, id);
      try {
         __db.beginTransaction();
         try {
            // The number of rows removed, which is 0 when no document has this id.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
         } finally {
            __db.endTransaction();
         }
      } finally {
         __preparedStmtOfDelete.release(_stmt);
      }
   }

   @Override
   public List<SavedDocument> getAll() {
      // Reads every document with no WHERE or ORDER BY clause, so rows come back in whatever order
      // SQLite returns them.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM saved_document", 0);
      __db.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
         // Looked up by name, so the column order of SELECT * does not matter.
         final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
         final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
         final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
         final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
         final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
         final int _cursorIndexOfDocType = CursorUtil.getColumnIndexOrThrow(_cursor, "docType");
         // Sized to the row count; an empty table returns an empty list.
         final List<SavedDocument> _result = new ArrayList<SavedDocument>(_cursor.getCount());
         while (_cursor.moveToNext()) {
            // Each row becomes a SavedDocument with its id as stored, so a document added with id
            // 0 comes back with the id that SQLite assigned.
            _result.add(new SavedDocument(
                  _cursor.getLong(_cursorIndexOfId),
                  _cursor.getString(_cursorIndexOfTitle),
                  DateConverter.INSTANCE.fromTimestamp(_cursor.getLong(_cursorIndexOfDate)),
                  _cursor.getString(_cursorIndexOfFilePath),
                  _cursor.getString(_cursorIndexOfUserName),
                  _cursor.getString(_cursorIndexOfCategory),
                  _cursor.getString(_cursorIndexOfDocType)));
         }
         return _result;
      } finally {
         // The cursor is closed and the statement released even when mapping a row throws.
         _cursor.close();
         _statement.release();
      }
   }

   @NonNull
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }
}
