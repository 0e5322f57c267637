/*
 * Wraps a nullable array of tasks with content-based equality.
 */
package au.gov.welsarix.medicare.models.task

import androidx.annotation.Keep

@Keep
data class TasksData(
  val tasks: Array<TaskItem>?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    // contentEquals treats two null arrays as equal, and a null array is never equal to a non-null
    // one.
    if (!tasks.contentEquals((other as? TasksData)?.tasks)) return false
    return true
  }

  /**
   * A null array hashes to 0.
   */
  override fun hashCode(): Int = tasks.contentHashCode()
}
