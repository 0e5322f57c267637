package app.dao

import app.model.AppSessionHistory

interface AppSessionHistoryDao {

    /**
     * Inserts one row, replacing a row with the same id.
     */
    fun insert(appSessionHistory: AppSessionHistory)
}
