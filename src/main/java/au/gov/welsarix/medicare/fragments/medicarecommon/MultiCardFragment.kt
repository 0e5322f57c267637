/*
 * Shows the screen shown when a person has several cards, with the shared view model bound into
 * the layout. Part of the help text becomes a tappable link that logs a code and opens a help
 * dialog. The Continue button passes the host activity's repository to the view model, wrapped in
 * click tracing.
 */
package au.gov.welsarix.medicare.fragments.medicarecommon

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import au.gov.welsarix.expressplus.medicare.BR
import au.gov.welsarix.expressplus.medicare.R
import au.gov.welsarix.medicare.activities.MedicareActivity
import au.gov.welsarix.medicare.fragments.HomeViewModelFragment
import au.gov.welsarix.medicare.models.LoggingCodesEnum
import app.repository.OfflineRepository
import app.helpers.ModalDialog
import app.helpers.NoUnderlineClickableSpan

class MultiCardFragment : HomeViewModelFragment() {

    /**
     * Continue taps route through here so tracing wraps the real handler.
     */
    private fun onContinueClicked(view: View) {
        // onClickEnter and onClickExit bracket the handler; onClickExit runs in finally even if the
        // handler throws.
        tracing.ClickTracer.onClickEnter(view)
        try {
            handleContinueClick(view)
        } finally {
            tracing.ClickTracer.onClickExit()
        }
    }
    
    /**
     * The repository is null when the host is not a MedicareActivity, and is passed on as null.
     */
    private fun handleContinueClick(view: View) {
        viewModel.pressedContinueOnMultiCardScreen(
            requireContext(),
            getActivityRepository()
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate layout and perform DataBinding setup
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            inflater, R.layout.fragment_multi_card, container, false
        )
        val view = binding.root
        // The binding variable of the view model
        binding.setVariable(BR.viewModel, viewModel)
        binding.lifecycleOwner = viewLifecycleOwner

        // Manual findViewById replacement for the link span
        val findCardLink = view.findViewById<TextView>(R.id.tv_find_card_details)
        // Both views are looked up as optional, so a layout without the link or button still
        // inflates and works.
        if (findCardLink != null) {
            setupFindCardLink(findCardLink)
        }
        val btnContinue = view.findViewById<Button>(R.id.btn_continue)
        btnContinue?.setOnClickListener { onContinueClicked(it) }

        return view
    }

    /**
     * Requires find_card_link to appear inside find_card_details. Example: "Where to find your
     * card details" with link "find your card details" gives start 9 and end 9+22=31, so only
     * those characters are clickable.
     */
    private fun setupFindCardLink(tvCardFindMsg: TextView) {
        val findCardDetails = getString(R.string.find_card_details)
        val findCardLink = getString(R.string.find_card_link)
        val linkStartIndex = findCardDetails.indexOf(findCardLink)

        val spannable = SpannableString(findCardDetails)

        val clickableSpan = object : NoUnderlineClickableSpan() {
            override fun onClick(v: View) {
                // Logs the tooltip code before the dialog opens, so each tap is logged once.
                viewModel.logCode(LoggingCodesEnum.TOLTIP)
                val helpModal = ModalDialog.Builder()
                helpModal.setLayout(R.layout.dhs_dialog_medicare_help)
                helpModal.setCancelable(true)
                helpModal.setTitleResId(R.string.medicare_card_help_title)
                helpModal.setButtons(ModalDialog.DialogButton(R.string.ok, R.style.bt_button_primary_modal_success))

                helpModal.show(requireActivity())
            }
        }
        spannable.setSpan(
            clickableSpan,
            linkStartIndex,
            linkStartIndex + findCardLink.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tvCardFindMsg.text = spannable
        // Without LinkMovementMethod the TextView would not pass taps to the clickable span.
        tvCardFindMsg.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Uses the activity property, which is null when the fragment is detached; in that case the
     * is-check fails and null is returned.
     */
    private fun getActivityRepository(): OfflineRepository? {
        return if (activity is MedicareActivity) {
            (activity as MedicareActivity).repository
        } else null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
