package app.dao

import app.model.SavedDocument

interface SavedDocumentDao {

    fun add(savedDocument: SavedDocument)

    val all: List<SavedDocument>

    /**
     * Deletes the document with this id and returns the number of rows deleted.
     */
    fun delete(id: Long): Int
}
