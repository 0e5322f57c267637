package app.dao

import app.model.SavedCir

interface SavedCirDao {

    fun save(savedCir: SavedCir)

    /**
     * Nullable result: callers must handle no SavedCir existing for key.
     */
    fun find(key: String): SavedCir?

    fun findAll(key: String): List<SavedCir>

    val all: List<SavedCir>

    /**
     * Deletes the certificate with this uniqueId and returns the number of rows deleted.
     */
    fun count(callId: String): Int
}
