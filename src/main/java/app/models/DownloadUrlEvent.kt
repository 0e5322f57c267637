package app.models

/** A document to store and open, given as a data: URL. */
class DownloadUrlEvent(val url: String)
