/*
 * Immutable record of one third-party library's name, version, link, licence name and licence
 * text.
 */
package au.gov.welsarix.medicare.models

data class OpenSourceLicence(val libraryName: String,
                             val libraryVersion: String,
                             val libraryUrl: String,
                             val licenseName: String,
                             val licenceText: String)
