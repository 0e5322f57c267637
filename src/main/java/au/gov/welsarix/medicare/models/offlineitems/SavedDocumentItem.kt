/*
 * Wraps a saved PDF document for an offline list row, deriving display text and an icon glyph from
 * its category and type. A click logs an analytics action, then opens the stored file in the PDF
 * viewer.
 */
package au.gov.welsarix.medicare.models.offlineitems

import android.content.Context
import android.net.Uri
import app.action.ActionTracker
import app.constants.DateFormatConstants
import app.model.SavedDocument
import au.gov.welsarix.expressplus.medicare.R
import au.gov.welsarix.medicare.activities.PdfAttachmentViewerActivity
import java.io.File

class SavedDocumentItem(
  val item: SavedDocument,
  private val context: Context,
  private val analyticsService: ActionTracker
) {
  /**
   * Only the exact lowercase category "immunisationhistory" is matched, and every other category
   * falls back to "Document".
   */
  private val analyticsActionText: String
    get() = if (item.category == "immunisationhistory") "ImmunisationHistory" else "Document"

  fun dateString(): String {
    return "Saved on " + DateFormatConstants.SDF_DD_MMM_YYYY.format(item.date)
  }

  val docCategoryName: String
    get() = if (item.category == "immunisationhistory") "Immunisation History Statement" else "Document"

  val icon: String
    get() = if (item.docType == "IHS") context.getString(R.string.fa_syringe) else context.getString(R.string.fa_plane_departure)

  fun onClick() {
    val action = analyticsService.enterAction("OfflineDocument")
    action.setAttribute("ViewOfflineDocument", analyticsActionText)
    action.end()
    // The stored file path becomes a file scheme Uri for the viewer.
    val uri = Uri.fromFile(File(item.filePath))
    val intent = PdfAttachmentViewerActivity.createIntent(
      context,
      uri,
      false,
      item.userName,
      item.id
    )
    context.startActivity(intent)
  }
}
