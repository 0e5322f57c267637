/*
 * A named menu section whose item ids MenuData resolves to services.
 */
package au.gov.welsarix.medicare.models.menu

import androidx.annotation.Keep

@Keep
class MenuList(
    val menuName: String,
    val menuItems: Array<MenuItem>
)
