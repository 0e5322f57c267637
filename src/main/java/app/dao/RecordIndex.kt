package app.dao

import app.model.SavedDocument

interface RecordIndex {

    fun add(savedDocument: SavedDocument)

    val all: List<SavedDocument>

    /**
     * Takes a Long id but returns an Int position, not a record.
     */
    fun indexOf(id: Long): Int
}
