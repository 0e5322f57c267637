/*
 * One menu entry, naming the service it shows by id.
 */
package au.gov.welsarix.medicare.models.menu

import androidx.annotation.Keep

@Keep
data class MenuItem(val serviceId: String)
