package au.gov.welsarix.medicare.models

/**
 * One entry of a reply's error list: type, description, parameters and code as in [Message].
 */
open class Error : Message()
