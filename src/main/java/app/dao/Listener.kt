package app.dao

import app.model.AppSessionHistory

interface Listener {

    /**
     * Receives one AppSessionHistory per call; implementations decide how to handle it.
     */
    fun onEvent(appSessionHistory: AppSessionHistory)
}
