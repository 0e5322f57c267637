package au.gov.welsarix.medicare.models

/**
 * What the context help dialog (layout context_help_dialog) shows: its message and button text.
 */
class ContextHelpDialog(val message: String?, val buttonText: String?)
