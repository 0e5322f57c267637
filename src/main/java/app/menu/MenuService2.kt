package app.menu

import au.gov.welsarix.medicare.models.menu.MenuData

/**
 * The home and "more" menus of the online account.
 */
interface MenuService2 {
    suspend fun getMenuData(): MenuData
}
