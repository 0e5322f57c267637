package app.dao

import app.model.UserSession

interface UserSessionDao {
    /**
     * Inserts the session and returns its new row id.
     */
    fun insert(userSession: UserSession): Long
}
