/*
 * Wraps a saved COVID immunisation record for an offline list row, deriving the date, name,
 * validity text and tick icon from it. The icon is chosen once at construction, and a click logs
 * an analytics action and then opens the record viewer.
 */
package au.gov.welsarix.medicare.models.offlineitems

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.action.ActionTracker
import app.constants.DateFormatConstants
import app.model.SavedCir
import au.gov.welsarix.expressplus.medicare.R
import au.gov.welsarix.medicare.activities.CovidImmunisationRecordActivity
import au.gov.welsarix.medicare.models.CirRecordDetails

class CovidImmunisationRecordItem(
  val item: SavedCir,
  val cirRecord: CirRecordDetails,
  private val context: Context,
  private val analyticsService: ActionTracker
) {

  fun dateString(): String {
    return DateFormatConstants.SDF_DD_MMM_YYYY.format(item.date)
  }

  /**
   * Yields an empty string when the record data, the individual details or the name is missing.
   */
  val name: String
    get() = cirRecord.immunisationRecordData?.individualDetails?.customerName ?: ""

  val validFrom: String
    get() = "Valid From " + cirRecord.immunisationRecordData?.immunisationRecordMetadata?.validFromInDisplay

  /**
   * Set only in init, so observers see one fixed drawable; the public property is the read-only
   * LiveData view.
   */
  private val _tickIcon = MutableLiveData<Drawable>()
  val tickIcon: LiveData<Drawable> = _tickIcon

  init {
    // A missing logo variant counts as the default variant 0
    val logoVariant = cirRecord.immunisationRecordData?.immunisationRecordMetadata?.logoVariant ?: 0
    // setValue, unlike postValue, must run on the main thread, so the item has to be built there.
    _tickIcon.setValue(
      ContextCompat.getDrawable(
        context,
        if (logoVariant == 0) {
          // Only variant 0 gets the plain tick; any other value, such as 1 or 2, gets the plus
          // image.
          R.drawable.covid_immunisation_record_tick_image
        } else {
          R.drawable.covid_immunisation_record_tick_plus_image
        }
      )
    )
  }

  fun onClick() {
    // The analytics action is opened, tagged and ended before the activity starts.
    val action = analyticsService.enterAction("OfflineDocument")
    action.setAttribute("ViewOfflineDocument", "COVID-19 Digital Certificate")
    action.end()
    val intent = CovidImmunisationRecordActivity.createIntent(
      context,
      null,
      item,
      null
    )
    context.startActivity(intent)
  }
}
