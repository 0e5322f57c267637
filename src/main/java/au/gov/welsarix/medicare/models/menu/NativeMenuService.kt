/*
 * Maps the service id strings of built-in menu actions to enum constants.
 */
package au.gov.welsarix.medicare.models.menu

enum class NativeMenuService(val serviceId: String) {
  START_CLAIM("startClaim"),
  TERMS_OF_USE("termsOfUse"),
  ACKNOWLEDGEMENTS("acknowledgements"),
  LOGOUT("logout");

  companion object {
    /**
     * Searches the constants in order, and returns null when no id matches.
     */
    fun findByServiceId(serviceId: String): NativeMenuService? = values().firstOrNull {
      it.serviceId == serviceId
    }
  }
}
