package app.menu

import au.gov.welsarix.medicare.models.menu.MenuData

/**
 * The home and "more" menus of the online account.
 */
interface MenuDataService {
    suspend fun getMenuData(): MenuData
}
