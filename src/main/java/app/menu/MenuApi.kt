/*
 * One Retrofit GET that fetches the user's menu data.
 */
package app.menu

import au.gov.welsarix.medicare.models.menu.MenuData
import retrofit2.http.GET

interface MenuApi {
    @GET("user/menu/retrieve")
    suspend fun getMenuData(): MenuData
}
