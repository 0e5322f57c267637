/*
 * Groups menu entry view data under one list name.
 */
package au.gov.welsarix.medicare.models.menu

class MenusListViewData(
  val listName: String,
  val menusItem: List<MenuServiceViewData>
)
