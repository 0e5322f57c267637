package app.models

import app.environment.EnvironmentConfig

/**
 * Data class to represent an event when a PDF binary download is required.
 */
data class PdfBinaryDownloadEvent(
    val url: String,
) {
    companion object {
        private const val PDF_URL_PATTERN = "pdf://"

        fun isPdfUrl(url: String): Boolean = url.startsWith(PDF_URL_PATTERN)
    }

    // Drops the first five characters ("pdf:/") and appends the rest to the base URL.
    fun resolveUrl(envRepo: EnvironmentConfig): String = envRepo.moaBaseUrl + url.substring(5)
}
