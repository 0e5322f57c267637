/*
 * Event that wraps a modal dialog builder, which may not be null.
 */
package app.models

import app.helpers.ModalDialog

class DhsDialogEvent(
    val dhsDialog: ModalDialog.Builder,
)
