/*
 * Shows an organ donor card. A factory stores the DonorDetails on a new fragment, and onCreateView
 * hands them to CardRenderer to draw into the card ImageView. The details are also written to the
 * saved-instance Bundle and read back, so a recreated fragment can draw the card again. The
 * details must be set, by newInstance or by restoring, before onCreateView or onSaveInstanceState
 * reads them.
 */
package au.gov.welsarix.medicare.fragments

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.helpers.CardRenderer
import au.gov.welsarix.expressplus.medicare.R
import au.gov.welsarix.medicare.models.cards.DonorDetails

class DonorDetailsFragment : HomeViewModelFragment() {

    /**
     * This is set either by newInstance or by onCreate from saved state, and onCreate runs before
     * onCreateView. Reading it while still unset throws UninitializedPropertyAccessException.
     */
    private lateinit var organDonorDetails: DonorDetails

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_medicare_card, container, false)
        val ivMedicareCard = view.findViewById<ImageView>(R.id.iv_medicare_card)

        CardRenderer.showDonorCard(
            requireActivity(),
            inflater,
            ivMedicareCard,
            organDonorDetails
        )
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            // API 33 and later use the typed getParcelable. Older versions read an untyped
            // Parcelable, and the safe cast turns a value of another type into null.
            val details = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                it.getParcelable(
                    KEY_ORGAN_DONOR_DETAILS,
                    DonorDetails::class.java
                )
            else
                @Suppress("DEPRECATION") it.getParcelable<Parcelable>(KEY_ORGAN_DONOR_DETAILS) as? DonorDetails

            // A null result, from a missing key or a wrong type, leaves the field as it was.
            details?.let {
                organDonorDetails = details
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(KEY_ORGAN_DONOR_DETAILS, organDonorDetails)
    }

    private fun setDonorDetails(donorDetails: DonorDetails) {
        this.organDonorDetails = donorDetails
    }

    companion object Factory {

        fun newInstance(organDonorDetails: DonorDetails): DonorDetailsFragment =
            DonorDetailsFragment().apply {
                setDonorDetails(organDonorDetails)
            }

        private const val KEY_ORGAN_DONOR_DETAILS = "organDonorDetails"
    }
}
