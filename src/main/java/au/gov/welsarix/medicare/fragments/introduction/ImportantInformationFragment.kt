/*
 * Shows the important-information screen, with terms and privacy text and an agree button, and
 * forwards every user action to the hosting activity through IntroductionActions. In each text,
 * the first occurrence of a link string inside its message string becomes a clickable span.
 * LinkMovementMethod lets the TextView deliver taps on that span. The agree click is wrapped in
 * ClickTracer enter and exit calls before it reaches onTermsAgreed.
 */
package au.gov.welsarix.medicare.fragments.introduction

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.helpers.NoUnderlineClickableSpan
import au.gov.welsarix.expressplus.medicare.R
import au.gov.welsarix.medicare.activities.introduction.IntroductionActions
import androidx.appcompat.app.AppCompatActivity
import tracing.ClickTracer

/**
 * The host must implement IntroductionActions, because the agree button and both links call it
 * through a cast.
 */
class ImportantInformationFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_important_information, container, false)

        val termsOfUseMessage = view.findViewById<TextView>(R.id.tv_terms)
        setupTermsText(termsOfUseMessage)
        val privacyMessage = view.findViewById<TextView>(R.id.tv_privacy_text)
        setupPrivacyText(privacyMessage)
        val btnProceed = view.findViewById<Button>(R.id.btn_i_agree)
        // The lambda's view parameter is the clicked button, and it shadows the inflated layout of
        // the same name.
        btnProceed.setOnClickListener { view -> handleAgreeClick(view) }
        return view
    }

    // Click handler wrapped in the tracing enter/exit callbacks
    private fun handleAgreeClick(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            agreeClick(view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun agreeClick(view: View) {
        proceedToApp()
    }

    override fun onResume() {
        super.onResume()
        // requireActivity throws if the fragment is not attached, and onResume only runs while it
        // is attached.
        val activity = requireActivity()
        // Updates the action bar of the hosting activity, if it has one
        (activity as? AppCompatActivity)?.supportActionBar?.show()
    }

    private fun proceedToApp() {
        (activity as IntroductionActions).onTermsAgreed()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Checking when the fragment is attached means the later casts to IntroductionActions
        // cannot fail.
        if (context !is IntroductionActions) {
            // Failing here exposes a host of the wrong type as soon as the fragment attaches,
            // before any click can reach a cast.
            throw RuntimeException(
                "TermsOfUseFragment was attached to an Activity that does not implement IntroductionActions"
            )
        }
    }

    private fun setupPrivacyText(privacyMessage: TextView) {
        val privacyText = getString(R.string.privacy_text)
        val privacyLink = getString(R.string.privacy_link_text)
        // indexOf returns the first match, so only that occurrence of the link text becomes
        // clickable.
        val privacyLinkIndex = privacyText.indexOf(privacyLink)

        val spannable = SpannableString(privacyText)

        val privacyClickableSpan = object : NoUnderlineClickableSpan() {
            override fun onClick(widget: View) {
                (activity as IntroductionActions).onPrivacyLinkClicked()
            }
        }
        // The span runs from the index to the index plus the link length, with the end exclusive.
        // For example, with "Read our privacy policy" and the link "privacy policy", index 9 and
        // length 14 give 9 to 23. SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either
        // edge out of the span.
        spannable.setSpan(
            privacyClickableSpan,
            privacyLinkIndex,
            privacyLinkIndex + privacyLink.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        privacyMessage.text = spannable
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan, so
        // onClick would never fire.
        privacyMessage.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun setupTermsText(termsTextView: TextView) {
        val termsOfUseMessage = getString(R.string.terms_of_use_message)
        val termsMessageLink = getString(R.string.terms_of_use_link)
        // These are the same steps as for the privacy text, with this link calling
        // onTermsOfUseLinkClicked.
        val termsMessageLinkIndex = termsOfUseMessage.indexOf(termsMessageLink)

        val spannable = SpannableString(termsOfUseMessage)

        val termsOfUseClickableSpan = object : NoUnderlineClickableSpan() {
            override fun onClick(widget: View) {
                (activity as IntroductionActions).onTermsOfUseLinkClicked()
            }
        }
        spannable.setSpan(
            termsOfUseClickableSpan,
            termsMessageLinkIndex,
            termsMessageLinkIndex + termsMessageLink.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        termsTextView.text = spannable
        termsTextView.movementMethod = LinkMovementMethod.getInstance()
    }
}
