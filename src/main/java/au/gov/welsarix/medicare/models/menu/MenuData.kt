/*
 * Holds the service catalogue and the home and more menus, whose items name services by id. For
 * either menu, each list's ids are resolved against serviceList, unknown or non-Android services
 * are skipped, the rest are wrapped in view data sharing one EventBus, and lists left empty are
 * dropped. Getters pick out the first service matching a fixed id or flag, or null.
 */
package au.gov.welsarix.medicare.models.menu

import androidx.annotation.Keep

import app.helpers.EventBus

@Keep
data class MenuData(
    val serviceList: Array<MenuService>,
    val homeMenuList: Array<MenuList>?,
    val moreMenuList: Array<MenuList>?
) {

    /**
     * Returns null instead of an empty section so callers omit it; e.g. three ids where only one
     * resolves to an APP or AND service give a one-item section.
     */
    private fun getMenuListViewData(list: MenuList, eventBus: EventBus): MenusListViewData? {
        val serviceViewModels = ArrayList<MenuServiceViewData>()
        for (menuItem in list.menuItems) {
            val service = getMenuServiceFromId(menuItem.serviceId)
            if (service != null && service.isForAndroid) {
                serviceViewModels.add(MenuServiceViewData(service, eventBus))
            }
        }
        return if (serviceViewModels.size > 0) {
            MenusListViewData(list.menuName, serviceViewModels)
        } else {
            null
        }

    }

    /**
     * Linear search; with duplicate ids the first in serviceList wins, and an unknown id gives
     * null.
     */
    private fun getMenuServiceFromId(serviceId: String): MenuService? {
        for (s in serviceList) {
            if (s.serviceId == serviceId) {
                return s
            }
        }
        return null
    }

    // Arrays are compared and hashed by content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as MenuData
        if (!serviceList.contentEquals(other.serviceList)) return false
        if (!homeMenuList.contentEquals(other.homeMenuList)) return false
        if (!moreMenuList.contentEquals(other.moreMenuList)) return false
        return true
    }

    /**
     * Combines the three content hashes with factor 31 so menus equal by content hash alike; a
     * null list contributes 0.
     */
    override fun hashCode(): Int {
        return (serviceList.contentHashCode() * 31 + homeMenuList.contentHashCode()) * 31 + moreMenuList.contentHashCode()
    }

    val angularMakeClaimMenuService: MenuService?
        get() {
            for (s in serviceList) {
                if (s.isAngularMakeClaim) {
                    return s
                }
            }
            return null
        }

    val claimsHistoryMenuService: MenuService?
        get() {
            for (s in serviceList) {
                if (s.isClaimsHistory) {
                    return s
                }
            }
            return null
        }

    /**
     * Always returns a collection, empty when homeMenuList is null or no list has a usable
     * service; order follows homeMenuList.
     */
    fun getHomeMenuViewData(eventBus: EventBus): Collection<MenusListViewData> {
        val collection = ArrayList<MenusListViewData>()
        if (homeMenuList != null) {
            for (list in homeMenuList) {
                val viewData = getMenuListViewData(list, eventBus)
                if (viewData != null) {
                    collection.add(viewData)
                }
            }
        }
        return collection
    }

    /**
     * Finds the service with the logout id and returns its URI with the native prefix removed;
     * null if absent, empty string if its URI is null.
     */
    val logoutUrl: String?
        get() {
            for (s in serviceList) {
                if (s.serviceId == NativeMenuService.LOGOUT.serviceId) {
                    return s.getServiceURIWithoutPrefix()
                }
            }
            return null
        }

    val makeClaimMenuService: MenuService?
        get() {
            for (s in serviceList) {
                if (s.isMakeClaim) {
                    return s
                }
            }
            return null
        }

    /**
     * Same as getHomeMenuViewData, but over moreMenuList.
     */
    fun getMoreMenuViewData(eventBus: EventBus): Collection<MenusListViewData> {
        val collection = ArrayList<MenusListViewData>()
        if (moreMenuList != null) {
            for (list in moreMenuList) {
                val viewData = getMenuListViewData(list, eventBus)
                if (viewData != null) {
                    collection.add(viewData)
                }
            }
        }
        return collection
    }
}
