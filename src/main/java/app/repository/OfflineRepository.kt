/*
 * Writes of certificates and documents report success as a Boolean and do not suspend, while every
 * read is a suspend function; deletes take the row's key, a Long id for documents and the uniqueId
 * for certificates.
 */
package app.repository

import app.model.SavedCir
import app.model.SavedDocument

/**
 * The offline store of saved documents and certificates (RoomMedicareDatabaseRepository).
 */
interface OfflineRepository {
    fun createUserSession(irn: String)

    fun saveSavedCir(
        uniqueId: String,
        userName: String,
        irnNo: String,
        cirRecord: String,
        pdfName: String,
        filePath: String,
        category: String
    ): Boolean

    /**
     * PdfSaveNameActivity closes only when this returns true.
     */
    fun saveSavedDocument(title: String, filePath: String, userName: String, category: String, docType: String): Boolean

    suspend fun getSavedCir(uniqueId: String): SavedCir?

    suspend fun getSavedCirsForUser(userName: String): List<SavedCir>

    suspend fun getSavedDocuments(): List<SavedDocument>

    suspend fun getSavedCirs(): List<SavedCir>

    fun deleteSavedDocument(idKey: Long)

    fun deleteSavedCir(uniqueId: String)
}
