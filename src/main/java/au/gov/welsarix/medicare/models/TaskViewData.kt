/*
 * Turns a TaskItem into display values for a task row, such as the icon glyph, its visibility and
 * colours, and into a modal dialog when the row is clicked. Each getter uppercases the item's type
 * with an English locale before matching, so "warning" and "WARNING" behave alike, and any type
 * other than WARNING or INFO takes the default branch. onClick starts the dialog from a preset and
 * fills in the optional text fields. It turns each TaskAction into a button whose press posts a
 * TaskDialogActionEvent, carrying the item's task code, on the shared EventBus.
 */
package au.gov.welsarix.medicare.models

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import au.gov.welsarix.expressplus.medicare.R
import app.helpers.EventBus
import app.helpers.ModalDialog
import app.models.TaskDialogActionEvent
import au.gov.welsarix.medicare.models.task.TaskAction
import au.gov.welsarix.medicare.models.task.TaskItem
import java.util.Locale

class TaskViewData constructor(
    val context: Context,
    private val eventBus: EventBus,
    val taskItem: TaskItem
) {

    /**
     * Returns null rather than an empty list when there are no actions, so onClick never calls
     * setButtons; otherwise it returns one button per action, in action order.
     */
    private fun getButtonsForTaskDialog(
        actions: Array<TaskAction>,
        taskType: String,
        taskCode: String?
    ): MutableList<ModalDialog.DialogButton>? {
        if (actions.isEmpty()) {
            return null
        }
        val buttons = ArrayList<ModalDialog.DialogButton>(actions.size)
        for (action in actions) {
            buttons.add(getDialogButtonFromAction(action, taskType, taskCode))
        }
        return buttons
    }

    /**
     * A null action text becomes an empty label. The click lambda captures both the action and the
     * taskCode, so the posted event names which action of which task was chosen.
     */
    private fun getDialogButtonFromAction(
        action: TaskAction,
        taskType: String,
        taskCode: String?
    ): ModalDialog.DialogButton {
        return ModalDialog.DialogButton(
            action.actionText ?: "",
            getTaskDialogButtonStyle(action.style, taskType)
        ) {
            eventBus.post(TaskDialogActionEvent(action, taskCode))
        }
    }

    /**
     * taskType arrives already uppercased from onClick. In every branch PRIMARY maps to the
     * primary style, SECONDARY to the secondary and CANCEL to the tertiary, while null or any
     * other style falls back to the primary.
     */
    private fun getTaskDialogButtonStyle(style: String?, taskType: String): Int {
        return if (taskType == WARNING_TASK) {
            when (style) {
                TASK_BUTTON_STYLE_PRIMARY -> R.style.bt_button_primary_modal_success
                TASK_BUTTON_STYLE_SECONDARY -> R.style.bt_button_secondary_modal_success
                TASK_BUTTON_STYLE_CANCEL -> R.style.bt_button_tertiary
                else -> R.style.bt_button_primary_modal_success
            }
        } else if (taskType == INFO_TASK) {
            when (style) {
                TASK_BUTTON_STYLE_PRIMARY -> R.style.bt_button_primary_modal_success
                TASK_BUTTON_STYLE_SECONDARY -> R.style.bt_button_secondary_modal_success
                TASK_BUTTON_STYLE_CANCEL -> R.style.bt_button_tertiary
                else -> R.style.bt_button_primary_modal_success
            }
        } else {
            when (style) {
                TASK_BUTTON_STYLE_PRIMARY -> R.style.bt_button_primary_modal_success
                TASK_BUTTON_STYLE_SECONDARY -> R.style.bt_button_secondary_modal_success
                TASK_BUTTON_STYLE_CANCEL -> R.style.bt_button_tertiary
                else -> R.style.bt_button_primary_modal_success
            }
        }
    }

    /**
     * Unknown types get an empty string, and onClick relies on it being blank to skip setIcon.
     */
    fun getPriorityIcon(): String {
        return when (taskItem.type.uppercase(Locale.ENGLISH)) {
            WARNING_TASK -> "\uf071"
            INFO_TASK -> "\uf05a"
            else -> ""
        }
    }

    /**
     * GONE rather than INVISIBLE, so a row with an unknown type leaves no space for the icon.
     */
    fun getPriorityIconVisibility(): Int {
        return when (taskItem.type.uppercase(Locale.ENGLISH)) {
            WARNING_TASK, INFO_TASK -> View.VISIBLE
            else -> View.GONE
        }
    }

    /**
     * Only WARNING gets the action colour; INFO and every other type use black.
     */
    fun getSubTitleTextColor(): Int {
        return when (taskItem.type.uppercase(Locale.ENGLISH)) {
            WARNING_TASK -> ContextCompat.getColor(context, R.color.bt_action)
            else -> ContextCompat.getColor(context, R.color.bt_black)
        }
    }

    /**
     * INFO and unrecognised types share the info colour.
     */
    fun getTaskColor(): Int {
        return when (taskItem.type.uppercase(Locale.ENGLISH)) {
            WARNING_TASK -> ContextCompat.getColor(context, R.color.bt_action)
            INFO_TASK -> ContextCompat.getColor(context, R.color.bt_info_color)
            else -> ContextCompat.getColor(context, R.color.bt_info_color)
        }
    }

    fun onClick() {
        // The raw type is kept here, and each comparison below uppercases it.
        val taskType = taskItem.type
        val builder = when (taskType.uppercase(Locale.ENGLISH)) {
            WARNING_TASK -> ModalDialog.warningPreset()
            INFO_TASK -> ModalDialog.infoPreset()
            else -> ModalDialog.infoPreset()
        }
        builder.setLayout(R.layout.dhs_dialog_message_modal)

        // A type such as "other" yields "", so no icon is set.
        getPriorityIcon().let {
            if (!it.isBlank()) {
                builder.setIcon(it)
            }
        }

        // Title, subtitle and message are each applied only when non-null, so a missing field is
        // simply skipped.
        taskItem.title?.let {
            builder.setTitle(it)
        }

        taskItem.subTitle?.let {
            builder.setSubtitle(it)
        }

        taskItem.description?.let {
            builder.setMessage(it)
        }

        val dialogButtons = getButtonsForTaskDialog(
            taskItem.actions,
            taskItem.type.uppercase(Locale.ENGLISH),
            taskItem.taskCode
        )
        dialogButtons?.let { buttons ->
            builder.setButtons(*buttons.toTypedArray())
        }

        // show is called only after every setter has run.
        builder.setCancelable(true)
        builder.setCloseIconVisibility(View.VISIBLE)
        builder.setTextAlignStart(true)
        builder.show(context)
    }

    companion object {

        /**
         * These are compared against the uppercased task type, so they must stay uppercase.
         */
        private const val WARNING_TASK = "WARNING"
        private const val INFO_TASK = "INFO"

        /**
         * These are compared with action.style exactly, without uppercasing.
         */
        private const val TASK_BUTTON_STYLE_PRIMARY = "PRIMARY"
        private const val TASK_BUTTON_STYLE_SECONDARY = "SECONDARY"
        private const val TASK_BUTTON_STYLE_CANCEL = "CANCEL"
    }

    enum class TaskType {
        BANKING,
        ADDRESS
    }
}
