package au.gov.welsarix.medicare.models

/** One entry of a reply's error list: code, type, description and parameters. */
open class Error : Message()
