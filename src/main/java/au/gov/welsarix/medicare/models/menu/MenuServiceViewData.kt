/*
 * Exposes a MenuService's icon and name for display, and a click posts a MenuEntry wrapping that
 * service to the event bus.
 */
package au.gov.welsarix.medicare.models.menu

import app.helpers.EventBus
import app.models.MenuEntry

class MenuServiceViewData(
  private val menuService: MenuService,
  private val eventBus: EventBus
) {

  val icon
    get() = menuService.getProperIconUnicode()

  val title
    get() = menuService.serviceName

  fun onClick() {
    eventBus.post(MenuEntry(menuService))
  }
}
