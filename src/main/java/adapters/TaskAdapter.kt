/*
 * Shows task items in a RecyclerView, using the single task layout for every row. replaceTasks
 * wraps each TaskItem in a TaskViewData built with the given context and event bus, then swaps the
 * whole list on mainDispatcher. onBindViewHolder passes the row's TaskViewData to its binding.
 */
package adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.helpers.EventBus
import au.gov.welsarix.expressplus.medicare.R
import au.gov.welsarix.medicare.models.TaskViewData
import au.gov.welsarix.medicare.models.task.TaskItem
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TaskAdapter(
    private val lifecycleScope: CoroutineScope,
    private val mainDispatcher: CoroutineDispatcher,
) : RecyclerView.Adapter<BindingViewHolder<Any>>() {

  /**
   * The RecyclerView reads this list on the main thread, and it is replaced only inside the
   * coroutine in replaceTasks.
   */
  private val tasks = mutableListOf<TaskViewData>()

  override fun getItemCount(): Int {
    return tasks.size
  }

  override fun onBindViewHolder(clientViewHolder: BindingViewHolder<Any>, position: Int) {
    clientViewHolder.binding.setVariable(21, tasks[position])
    clientViewHolder.binding.executePendingBindings()
  }

  override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BindingViewHolder<Any> {
    val inflater = LayoutInflater.from(viewGroup.context)
    val binding: ViewDataBinding = DataBindingUtil.inflate(inflater, R.layout.task, viewGroup, false)
    return BindingViewHolder(binding)
  }

  @SuppressLint("NotifyDataSetChanged")
  fun replaceTasks(context: Context, eventBus: EventBus, newTasks: Collection<TaskItem>) {
    // Wrapping runs on the calling thread before the launch and keeps the collection's iteration
    // order.
    val newTaskData = newTasks.map { TaskViewData(context, eventBus, it) }
    // The list change and its notification are posted to mainDispatcher together, so this may be
    // called off the main thread.
    lifecycleScope.launch(mainDispatcher) {
      tasks.clear()
      tasks.addAll(newTaskData)
      notifyDataSetChanged()
    }
  }
}
