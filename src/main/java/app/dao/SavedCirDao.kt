package app.dao

import app.model.SavedCir

interface SavedCirDao {

    fun save(savedCir: SavedCir)

    /**
     * Nullable result: callers must handle no SavedCir existing for uniqueId.
     */
    fun find(uniqueId: String): SavedCir?

    fun findAll(userName: String): List<SavedCir>

    val all: List<SavedCir>

    /**
     * Deletes the certificate with this uniqueId and returns the number of rows deleted.
     */
    fun delete(uniqueId: String): Int
}
