/*
 * Renders Medicare and organ donor cards into bitmaps shown in an ImageView. Each public show
 * method decodes a background drawable into a mutable bitmap, wraps it in a Canvas and passes it
 * to a private draw method. That method inflates a layout, fills in its text and draws it sideways
 * onto the bitmap, which is then set on the view. Medicare cards take their background from the
 * card type and show five member rows starting at a caller-given index, so another page of members
 * needs another showMedicareCard call with a new start.
 */
package app.helpers

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import au.gov.welsarix.expressplus.medicare.R
import au.gov.welsarix.medicare.models.cards.CardDetails
import au.gov.welsarix.medicare.models.cards.CardMemberDetails
import au.gov.welsarix.medicare.models.cards.DonorDetails
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object CardRenderer {

    private val TAG = CardRenderer::class.java.simpleName

    @SuppressLint("InflateParams", "SetTextI18n")
    private fun drawDonorCard(inflater: LayoutInflater, details: DonorDetails, canvas: Canvas) {
        canvas.save()
        canvas.rotate(90f, 0f, 0f)
        canvas.translate(0f, -canvas.width.toFloat())

        val view = inflater.inflate(R.layout.view_organ_donor_card, null)
        view.findViewById<TextView>(R.id.donor_card_details).text = details.name + "\n" + details.donorID

        view.measure(canvas.height, canvas.width)
        view.layout(0, 0, canvas.height, canvas.width)
        view.draw(canvas) // draw on canvas
        canvas.restore()
    }

    @SuppressLint("InflateParams")
    private fun drawMedicareCard(
        inflater: LayoutInflater,
        details: CardDetails,
        memberStartIndex: Int,
        canvas: Canvas
    ) {
        // This uses the same sideways transform as the donor card, so height and width are swapped
        // when measuring.
        canvas.save()
        canvas.rotate(90f, 0f, 0f)
        canvas.translate(0f, -canvas.width.toFloat())

        val view = inflater.inflate(R.layout.view_medicare_card, null)

        // Both the card number and the issue number must be non-null, or this throws.
        view.findViewById<TextView>(R.id.medicare_card_number).text =
            formatCardNumber(details.medicareCardNumber!!, details.cardIssueNumber!!)

        view.findViewById<TextView>(R.id.card_expiry_date).text = run {
            val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
            val monthYearFormat = SimpleDateFormat("MM/yyyy", Locale.ENGLISH)

            // Only type G expiries are reformatted, from dd/MM/yyyy to MM/yyyy, which drops the
            // day. Other types show the stored text unchanged.
            if (details.cardType == "G") {
                try {
                    val date = dateFormat.parse(details.cardExpiryDate ?: "")
                    monthYearFormat.format(date ?: Date())
                } catch (e: Exception) {
                    Log.e(TAG, "Can not format this date ${details.cardExpiryDate}", e)
                    monthYearFormat.format(Date())
                }
            } else {
                details.cardExpiryDate
            }
        }

        val memberList = details.memberList!!
        // Five fixed rows are filled from memberStartIndex onward. With a start of 5 and seven
        // members, the first two rows show members 5 and 6 and the other three are hidden.
        bindMemberRow(view, memberStartIndex + 0, memberList, R.id.tv_irn_1, R.id.tv_name_1)
        bindMemberRow(view, memberStartIndex + 1, details.memberList, R.id.tv_irn_2, R.id.tv_name_2)
        bindMemberRow(view, memberStartIndex + 2, details.memberList, R.id.tv_irn_3, R.id.tv_name_3)
        bindMemberRow(view, memberStartIndex + 3, details.memberList, R.id.tv_irn_4, R.id.tv_name_4)
        bindMemberRow(view, memberStartIndex + 4, details.memberList, R.id.tv_irn_5, R.id.tv_name_5)

        view.measure(canvas.height, canvas.width)
        view.layout(0, 0, canvas.height, canvas.width)
        view.draw(canvas)

        canvas.restore()
    }

    /**
     * Unknown or null card types fall back to the standard Medicare background, the same as G.
     */
    private fun cardBackground(details: CardDetails): Int {
        return when (details.cardType) {
            "G" -> R.drawable.card_medicare
            "Y" -> R.drawable.card_reciprocal
            "B" -> R.drawable.card_interim
            else -> R.drawable.card_medicare
        }
    }

    /**
     * The number needs at least nine characters. For "1234567890" and issue 3 this returns "1234
     * 56789 3", and the tenth digit is dropped.
     */
    private fun formatCardNumber(number: String, cardIssueNumber: Int) =
        "${number.substring(0, 4)} ${number.substring(4, 9)} $cardIssueNumber"

    private fun bindMemberRow(
        rootView: View,
        index: Int,
        members: List<CardMemberDetails>,
        irnId: Int,
        nameId: Int
    ) {
        val irnView = rootView.findViewById<TextView>(irnId)
        val nameView = rootView.findViewById<TextView>(nameId)

        // INVISIBLE rather than GONE keeps the space of empty rows, so the filled rows do not
        // shift.
        if (index >= members.size) {
            irnView.visibility = View.INVISIBLE
            nameView.visibility = View.INVISIBLE
        } else {
            val member = members[index]
            irnView.text = member.memberIRN.toString()
            nameView.text = member.memberDisplayName

            irnView.visibility = View.VISIBLE
            nameView.visibility = View.VISIBLE
        }
    }

    fun showDonorCard(
        activity: Activity,
        inflater: LayoutInflater,
        imageView: ImageView,
        organDonorDetails: DonorDetails
    ) {
        // Decoding without scaling keeps the drawable's pixel size independent of screen density,
        // and a Canvas can only draw on a mutable bitmap.
        val bmOption = BitmapFactory.Options().apply {
            inScaled = false
            inMutable = true
        }
        val bm = BitmapFactory.decodeResource(
            activity.resources, R.drawable.image_donor_card, bmOption
        )

        drawDonorCard(inflater, organDonorDetails, Canvas(bm))
        imageView.setImageBitmap(bm)
    }

    fun showMedicareCard(
        activity: Activity,
        inflater: LayoutInflater,
        imageView: ImageView,
        cardDetails: CardDetails,
        startIndex: Int,
    ) {
        val bmOption = BitmapFactory.Options().apply {
            inScaled = false
            inMutable = true
        }

        Log.d(TAG, "Card Type ${cardDetails.cardType}")

        val bm = BitmapFactory.decodeResource(
            activity.resources, cardBackground(cardDetails), bmOption,
        )

        drawMedicareCard(inflater, cardDetails, startIndex, Canvas(bm))
        imageView.setImageBitmap(bm)
    }
}
