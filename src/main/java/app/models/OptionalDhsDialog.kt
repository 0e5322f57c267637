/*
 * Holds a dialog builder that is null when none is passed.
 */
package app.models

import app.helpers.ModalDialog

class OptionalDhsDialog(val dhsDialog: ModalDialog.Builder? = null)
