/*
 * Serves the menu data by calling the Retrofit menu endpoint and returning its body unchanged.
 */
package app.menu

import au.gov.welsarix.medicare.models.menu.MenuData
import retrofit2.Retrofit

class MenuServiceImpl(retrofit: Retrofit) : MenuDataService {
    private val api = retrofit.create(MenuApi::class.java)

    override suspend fun getMenuData(): MenuData = api.getMenuData()
}
