/*
 * Holds only the database handle: this DAO declares no queries, so it runs nothing and requires no
 * type converters.
 */
package app.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

public final class KeyValueDaoImpl implements KeyValueDao {
   private final RoomDatabase __db;

   public KeyValueDaoImpl(@NonNull RoomDatabase __db) {
      this.__db = __db;
   }

   @NonNull
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }
}
