/*
 * Binding adapter for the menuServices attribute that rebuilds a LinearLayout with one
 * menu_service_item row per entry and divider rows between entries. It hides the layout when the
 * list is null or empty.
 */
package v1

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import au.gov.welsarix.expressplus.medicare.R
import au.gov.welsarix.medicare.models.menu.MenuServiceViewData

object MenuServiceBindingAdapters {

    @JvmStatic
    @BindingAdapter("menuServices")
    fun setMenuServices(linearLayout : LinearLayout, menuServices : List<MenuServiceViewData>?) {
        // Clearing first stops a rebind from appending to the rows left by the previous list.
        linearLayout.removeAllViews()

        if (menuServices != null && menuServices.isNotEmpty()) {
            val layoutInflater = LayoutInflater.from(linearLayout.context)

            linearLayout.visibility = View.VISIBLE
            menuServices.forEachIndexed { index, menuService ->
                val binding: ViewDataBinding = DataBindingUtil.inflate(
                    layoutInflater,
                    R.layout.menu_service_item,
                    linearLayout,
                    false
                )

                // binding variable id of the menu service item
                binding.setVariable(21, menuService)
                linearLayout.addView(binding.root)

                // Dividers go only between rows: three services give item, divider, item, divider,
                // item.
                if (index < menuServices.size - 1) {
                    // Given a root and no attach flag, inflate adds the divider straight to the
                    // layout.
                    LayoutInflater.from(linearLayout.context).inflate(
                        R.layout.bt_divider_item,
                        linearLayout
                    )
                }
            }
        } else {
            linearLayout.visibility = View.GONE
        }
    }
}
