package events

/** The online account answered with an error [message] to show before closing. */
class MoaErrorEvent(val message: String)
