package app.models

/**
 * This is a holder object for a boolean flag.
 */
class FlagHolder(val flag: Boolean)
