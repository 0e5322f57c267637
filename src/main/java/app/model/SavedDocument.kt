/*
 * Describes a stored document; id defaults to 0L, and the empty companion allows companion
 * extensions.
 */
package app.model

import java.util.Date

data class SavedDocument(
    val id: Long = 0L,
    val title: String,
    val date: Date,
    val filePath: String,
    val userName: String,
    val category: String,
    val docType: String
)
{
    companion object
}
