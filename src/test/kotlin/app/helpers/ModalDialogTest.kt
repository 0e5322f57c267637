/*
 * Checks ModalDialog and its helpers on a live activity, reading the most recently shown dialog
 * through ShadowDialog. The tests cover the error preset's icon, colour, text and single OK
 * button; button labels, skipping blank ones, and the order of dismissal and action; and the
 * dialogs that DefaultActionHandler and DialogHelper show. Suspending helpers are launched on the
 * activity's lifecycleScope and then run by idling the main looper.
 */
package app.helpers

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import au.gov.welsarix.expressplus.medicare.R
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ModalDialogTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun dialog() = ShadowDialog.getLatestDialog()
    private fun text(id: Int) = dialog().findViewById<TextView>(id).text.toString()
    /**
     * Buttons are the children of the button row in their order, so index 0 is the first one
     * added.
     */
    private fun buttons() = dialog().findViewById<LinearLayout>(R.id.ll_dialog_buttons).let { row -> List(row.childCount) { row.getChildAt(it) as TextView } }
    private fun color(res: Int) = ContextCompat.getColor(activity, res)

    @Test
    fun errorPresetShowsTheErrorIconColourTitleMessageAndOneOkButton() {
        ModalDialog.errorPreset().setMessage("The card could not be found.").show(activity)

        assertEquals(activity.getString(R.string.dhs_widgets_cross_circle), text(R.id.tv_modal_image))
        assertEquals(color(R.color.bt_error_color), dialog().findViewById<TextView>(R.id.tv_modal_image).currentTextColor)
        // The divider's colour is read from its ColorDrawable background, which must match the
        // error colour.
        assertEquals(color(R.color.bt_error_color), (dialog().findViewById<View>(R.id.tv_divider_modal).background as ColorDrawable).color)
        assertEquals("Error" to "The card could not be found.", text(R.id.tv_modal_title) to text(R.id.tv_modal_body))
        assertEquals(listOf("OK"), buttons().map { it.text.toString() })
        // The error dialog cannot be cancelled, so it closes only through its button.
        assertFalse(shadowOf(dialog()).isCancelable)
    }

    @Test
    fun buttonClickDismissesTheDialogThenRunsItsActionAndBlankLabelsAreSkipped() {
        var showingWhenRun: Boolean? = null
        ModalDialog.Builder().setButtons(
            ModalDialog.DialogButton("Continue", R.style.bt_button_primary_modal_warning) { showingWhenRun = dialog().isShowing },
            ModalDialog.DialogButton(" ", R.style.bt_button_secondary_modal_warning),
        ).show(activity)

        assertEquals(listOf("Continue"), buttons().map { it.text.toString() })
        buttons()[0].performClick()
        // false shows the dialog was dismissed before the action ran.
        assertEquals(false, showingWhenRun)
        assertFalse(dialog().isShowing)
    }

    @Test
    fun missingStoreAppShowsTheErrorMessageWhoseOkCloses() {
        // With activity checking on, starting an activity that nothing resolves throws, just as on
        // a device without the store app.
        shadowOf(activity.application).checkActivities(true)
        activity.lifecycleScope.launch { DefaultActionHandler().openPlayStore(activity, "au.gov.example") }
        // openPlayStore suspends, so idling the main looper runs it up to the dialog.
        ShadowLooper.idleMainLooper()

        assertTrue(dialog().isShowing)
        assertEquals("Error" to activity.getString(R.string.play_store_failed), text(R.id.tv_modal_title) to text(R.id.tv_modal_body))
        buttons().single().performClick()
        assertFalse(dialog().isShowing)
    }

    @Test
    fun warningWithTwoActionsStacksPrimaryOverSecondaryAndRunsTheOneClicked() {
        val ran = mutableListOf<String>()
        activity.lifecycleScope.launch {
            DialogHelper.showWarningModalWithAction(activity, R.string.dhs_widgets_warning, R.string.play_store_failed,
                R.string.ok, { ran += "primary" }, R.string.cancel, { ran += "secondary" })
        }
        ShadowLooper.idleMainLooper()

        // The primary button comes first and the secondary below it; clicking index 1 must run
        // only the secondary action.
        assertEquals(listOf("OK", activity.getString(R.string.cancel)), buttons().map { it.text.toString() })
        buttons()[1].performClick()
        assertEquals(listOf("secondary"), ran)
        assertFalse(dialog().isShowing)
    }
}
