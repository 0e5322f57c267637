/*
 * Writes user sessions to the user_session table. insert binds one UserSession through a reusable
 * adapter, runs the insert in its own transaction and returns the row id that SQLite gives the new
 * row. Nothing here reads, updates or deletes sessions.
 */
package app.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.model.UserSession;
import au.gov.welsarix.medicare.databasesql.room.DateConverter;

import java.util.Collections;
import java.util.List;

public final class UserSessionDaoImpl implements UserSessionDao {
   private final RoomDatabase __db;

   private final EntityInsertionAdapter<UserSession> __insertionAdapterOfUserSession;

   public UserSessionDaoImpl(@NonNull RoomDatabase __db) {
      this.__db = __db;
      this.__insertionAdapterOfUserSession = new EntityInsertionAdapter<UserSession>(__db) {
         @Override
         @NonNull
         protected String createQuery() {
            // nullif turns an id of 0 into NULL so that SQLite assigns one, and INSERT OR ABORT
            // makes a conflicting row throw instead of replacing the existing one.
            return "INSERT OR ABORT INTO `user_session` (`id`,`hashed_irn`,`app_session_id`,`loginTimestamp`,`logoutTimestamp`,`lastInteraction`) VALUES (nullif(?, 0),?,?,?,?,?)";
         }

         @Override
         protected void bind(@NonNull SupportSQLiteStatement statement, @NonNull UserSession entity) {
            statement.bindLong(1, entity.getId());
            statement.bindString(2, entity.getHashedIrn());
            statement.bindString(3, entity.getAppSessionId());
            // The login and logout timestamps each bind SQL NULL when DateConverter gives null for
            // them, and their long value otherwise.
            final Long _tmp = DateConverter.INSTANCE.dateToTimestamp(entity.getLoginTimestamp());
            if (_tmp == null) {
               statement.bindNull(4);
            } else {
               statement.bindLong(4, _tmp);
            }
            final Long _tmp_1 = DateConverter.INSTANCE.dateToTimestamp(entity.getLogoutTimestamp());
            if (_tmp_1 == null) {
               statement.bindNull(5);
            } else {
               statement.bindLong(5, _tmp_1);
            }
            // lastInteraction is bound as a number directly, without going through DateConverter.
            statement.bindLong(6, entity.getLastInteraction());
         }
      };
   }

   @Override
   public long insert(final UserSession userSession) {
      __db.assertNotSuspendingTransaction();
      __db.beginTransaction();
      try {
         // insertAndReturnId gives the new row's id. It is read before the commit, but
         // endTransaction in the finally still runs before the value reaches the caller.
         final long _result = __insertionAdapterOfUserSession.insertAndReturnId(userSession);
         __db.setTransactionSuccessful();
         return _result;
      } finally {
         __db.endTransaction();
      }
   }

   @NonNull
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }
}
