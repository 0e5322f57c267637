/*
 * Holds the same fields as AppSession but with no defaults, so every value must be supplied.
 */
package app.model

import java.util.Date

data class AppSessionHistory(
    val id: String,
    val createdTimestamp: Date,
    val crashed: Boolean,
    val manufacturer: String,
    val model: String,
    val osVersion: Int,
    val appVersion: String
) {
    /**
     * Copies each field from a live session one to one.
     */
    constructor(session: AppSession) : this(
        id = session.id,
        createdTimestamp = session.createdTimestamp,
        crashed = session.crashed,
        manufacturer = session.manufacturer,
        model = session.model,
        osVersion = session.osVersion,
        appVersion = session.appVersion
    )
}
