/*
 * Draws one person's Medicare card from the activity-scoped CardsViewModel, picking the person by
 * personIndex. The factory sets personIndex, and the saved-instance Bundle keeps it across
 * recreation. When the view model holds no card details, an event is posted instead of drawing.
 */
package au.gov.welsarix.medicare.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.activityViewModels
import app.helpers.CardRenderer
import app.models.FlagHolder
import au.gov.welsarix.expressplus.medicare.R
import au.gov.welsarix.medicare.viewmodels.CardsViewModel

class MedicareCardFragment : Hilt_MedicareCardFragment() {

    private var personIndex: Int = 0

    /**
     * This view model is shared with the hosting activity and its other fragments, so card details
     * loaded elsewhere are visible here.
     */
    private val cardsViewModel: CardsViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_medicare_card, container, false)

        val ivMedicareCard = view.findViewById<ImageView>(R.id.iv_medicare_card)
        val details = cardsViewModel.cardsDetails
        if (details != null) {
            CardRenderer.showMedicareCard(
                requireActivity(),
                inflater,
                ivMedicareCard,
                details,
                personIndex
            )
        } else {
            // Nothing is drawn on this path, and the view is returned with its ImageView left as
            // inflated.
            eventBus.post(FlagHolder(true))
        }
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            // The value -1 is the default returned when the key is absent, so a Bundle without it
            // leaves personIndex at 0, while a saved 2 restores 2.
            val index = it.getInt(KEY_PERSON_INDEX, -1)
            if (index != -1) {
                personIndex = index
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_PERSON_INDEX, personIndex)
    }

    private fun setPersonIndex(personIndex: Int) {
        this.personIndex = personIndex
    }

    companion object Factory {

        fun newInstance(personIndex: Int): MedicareCardFragment {
            return MedicareCardFragment().apply {
                setPersonIndex(personIndex)
            }
        }

        private const val KEY_PERSON_INDEX = "personIndex"
    }
}
