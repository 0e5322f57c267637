/*
 * Holds a modal dialog builder that may be null.
 */
package app.models

import app.helpers.ModalDialog

class DhsDialogHolder(val dhsDialog: ModalDialog.Builder?)
