package au.gov.welsarix.medicare.models

/**
 * This class represents the structure of messages that will be returned from a request.
 */
open class Message {

    // --------------------------------------
    // | FIELDS                             |
    // --------------------------------------
    /** The type of message that has been returned. */
    var type: String? = null
    /** The message description that has been returned from a request. */
    var description: String? = null
    /** The format parameters of the message description. */
    var parameters: Array<String>? = null
    /** The code of the message. */
    var code: String? = null
}
