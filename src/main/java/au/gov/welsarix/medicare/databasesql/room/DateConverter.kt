package au.gov.welsarix.medicare.databasesql.room

import java.util.Date

/**
 * Stores a Date as its epoch milliseconds in an INTEGER column; the DAO implementations call it.
 */
object DateConverter {
    fun fromTimestamp(value: Long?): Date? = value?.let { Date(it) }

    fun dateToTimestamp(date: Date?): Long? = date?.time
}
