/*
 * Shows a list of menu lists, each row inflated from menus_list_item and bound through bindItem.
 * setMenus replaces the backing list only when a shallow check finds a difference, then redraws
 * every row.
 */
package adapters

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import au.gov.welsarix.expressplus.medicare.R
import au.gov.welsarix.medicare.models.menu.MenusListViewData

/**
 * Adapter for the different lists of menu items.
 */
class MenusAdapter : RecyclerView.Adapter<BindingViewHolder<Any>>() {
    private val TAG = MenusAdapter::class.java.simpleName
    private val menus = mutableListOf<MenusListViewData>()

    override fun onBindViewHolder(holder: BindingViewHolder<Any>, position: Int) {
        val menuListItem: MenusListViewData = menus[position]
        holder.bindItem(menuListItem)
        // Applies the binding now, so the row holds the new item before it is drawn rather than
        // waiting for the next frame.
        holder.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<Any> {
        return createViewHolder(parent)
    }

    private fun createViewHolder(parent: ViewGroup): BindingViewHolder<Any> {
        val inflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.menus_list_item, parent, false)
        return BindingViewHolder(binding)
    }

    override fun getItemCount(): Int = menus.size

    /**
     * The list is replaced only if the count differs or any position differs in list name or item
     * count.
     */
    fun setMenus(newMenus: Collection<MenusListViewData>) {
        Log.d(TAG, "setMenuItems: ${newMenus.size}")

        // Shallow comparison: same list names and item counts at each position.
        val areListsTheSame = if (menus.count() == newMenus.count()) {
            // zip pairs lists by position. For example, old [A(3), B(2)] and new [A(3), B(2)] are
            // taken as the same even if the items inside changed, while new [A(3), B(4)] replaces
            // the list.
            newMenus.toMutableList().zip(menus).all {
                it.first.listName == it.second.listName
                   && it.first.menusItem.count() == it.second.menusItem.count()
            }
        } else false

        if (areListsTheSame) {
            Log.d(TAG, "setMenuItems found same list so not refreshing.")
            return
        }

        menus.clear()
        menus.addAll(newMenus)
        notifyDataSetChanged()
    }
}
