/*
 * Contract for clearing, reading every stored AppSession, and adding one.
 */
package app.dao

import app.model.AppSession

interface AppSessionDao {

    fun clear()

    val all: List<AppSession>

    fun add(appSession: AppSession)
}
