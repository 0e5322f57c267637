/*
 * Shows a mixed list in which each item pairs a layout resource id with a value to bind. The
 * layout id doubles as the view type, so onCreateViewHolder inflates whichever layout the pair
 * names and onBindViewHolder hands the pair's value to that binding.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

class PairListAdapter(
    private val lifecycleOwner: LifecycleOwner
) : RecyclerView.Adapter<BindingViewHolder<Any>>() {

  private val items = mutableListOf<Pair<Int, Any>>()

  override fun getItemCount(): Int {
    return items.size
  }

  override fun getItemViewType(position: Int): Int {
    return items[position].first
  }

  override fun onBindViewHolder(clientViewHolder: BindingViewHolder<Any>, position: Int) {
    clientViewHolder.binding.setVariable(21, items[position].second)
    clientViewHolder.binding.executePendingBindings()
    clientViewHolder.binding.setLifecycleOwner(lifecycleOwner)
  }

  override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BindingViewHolder<Any> {
    val inflater = LayoutInflater.from(viewGroup.context)
    val binding: ViewDataBinding = DataBindingUtil.inflate(inflater, viewType, viewGroup, false)
    return BindingViewHolder(binding)
  }

  /**
   * The elements are copied into this adapter's own list, so later changes to newItems are not
   * seen.
   */
  fun replaceItems(newItems: List<Pair<Int, Any>>) {
    // No notify method is called here, so the displayed rows change only when the adapter is next
    // notified or rebound.
    items.clear()
    items.addAll(newItems)
  }
}
