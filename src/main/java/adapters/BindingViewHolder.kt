package adapters

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * A view-holder backed by a [ViewDataBinding]. Because its parameter T is generic, this
 * view-holder can be reused for the different list items presented via the RecyclerView.
 */
open class BindingViewHolder<T>(viewDataBinding: ViewDataBinding) : RecyclerView.ViewHolder(viewDataBinding.root) {
    val binding: ViewDataBinding = viewDataBinding

    fun executePendingBindings() {
        binding.executePendingBindings()
    }

    fun bindItem(item: T) {
        // Binds to variable ID 21. The layout must declare that variable, or setVariable returns
        // false and nothing is bound.
        binding.setVariable(21, item)
    }
}
