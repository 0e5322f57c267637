package app.dao

import app.model.UserSession

interface SizeCalculator {
    /**
     * The Long return leaves room for sizes beyond Int.MAX_VALUE.
     */
    fun sizeOf(userSession: UserSession): Long
}
