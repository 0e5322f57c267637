package app.dao

import app.model.AppSessionHistory

interface AppSessionHistoryDao {

    /**
     * Receives one AppSessionHistory per call; implementations decide how to handle it.
     */
    fun onEvent(appSessionHistory: AppSessionHistory)
}
