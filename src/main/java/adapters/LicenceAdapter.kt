/*
 * Shows open-source licences in a RecyclerView with two rows per licence: a details row from
 * list_item_licence and a text row from list_item_licence_text. Each licence is wrapped once, at
 * construction, in an OpenSourceLicenceViewData that shares the given event bus, so the list stays
 * fixed for the adapter's life. A row's position picks its layout by parity and its licence by
 * halving, so both rows of a pair bind the same view data.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.LicenceDetailsBinding
import app.databinding.LicenceTextBinding
import app.helpers.EventBus
import au.gov.welsarix.expressplus.medicare.R
import au.gov.welsarix.medicare.models.OpenSourceLicence
import au.gov.welsarix.medicare.viewmodels.OpenSourceLicenceViewData

class LicenceAdapter(
    eventBus: EventBus,
    rawLicences: List<OpenSourceLicence>
) : RecyclerView.Adapter<BindingViewHolder<OpenSourceLicenceViewData>>() {

    companion object {
        private const val LICENCE_DETAILS = 1
        private const val LICENCE_TEXT = 2
    }

    private val licences = rawLicences.map { OpenSourceLicenceViewData(eventBus, it) }

    override fun getItemCount(): Int {
        // Double the number of items since we're adding a text view for each licence
        return licences.size * 2
    }

    override fun getItemViewType(position: Int): Int {
        // Even positions are details rows and odd positions are text rows; with three licences,
        // position 4 is the details row and position 5 the text row of the third licence.
        return if (position % 2 == 0) LICENCE_DETAILS else LICENCE_TEXT
    }

    override fun onBindViewHolder(
        viewHolder: BindingViewHolder<OpenSourceLicenceViewData>,
        position: Int
    ) {
        // Convert the double-sized position to the licence index
        viewHolder.bindItem(licences[position / 2])
        viewHolder.executePendingBindings()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<OpenSourceLicenceViewData> {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            LICENCE_DETAILS -> {
                val viewBinding: LicenceDetailsBinding = DataBindingUtil
                    .inflate<LicenceDetailsBinding>(
                        inflater,
                        R.layout.list_item_licence, parent,
                        false
                    )
                BindingViewHolder(viewBinding)
            }
            else -> {
                val viewBinding: LicenceTextBinding = DataBindingUtil
                    .inflate<LicenceTextBinding>(
                        inflater,
                        R.layout.list_item_licence_text, parent,
                        false
                    )
                BindingViewHolder(viewBinding)
            }
        }
    }
}
