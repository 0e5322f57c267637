/*
 * Works out a menu service's URL and checks for one fixed route.
 */
package app.models

import au.gov.welsarix.medicare.models.menu.MenuService

class MenuEntry(
    val menuService: MenuService,
) {
    /**
     * Angular services get the base URL plus the unprefixed URI; other services use their own URI,
     * or an empty string when it is null.
     */
    fun resolveServiceUrl(baseUrl: String): String =
        if (menuService.isAngular) {
            baseUrl + menuService.getServiceURIWithoutPrefix()
        } else {
            menuService.serviceURI.orEmpty()
        }

    fun isImmunisationHistory(): Boolean =
        menuService.serviceURI?.let { uri ->
            uri.contains("approute:/moaonline/#/mobile/immunisationhistory")
        } ?: false
}
