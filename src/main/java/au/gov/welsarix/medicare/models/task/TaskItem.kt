/*
 * Describes one task with its texts, code and actions. It overrides equality and hashing because
 * its actions field is an array.
 */
package au.gov.welsarix.medicare.models.task

import androidx.annotation.Keep
import app.helpers.AppUtils

@Keep
data class TaskItem(
  val type: String,
  val title: String?,
  val subTitle: String?,
  val description: String?,
  val taskCode: String?,
  val actions: Array<TaskAction>
) {
  val subTitleVisibility: Int
    get() = AppUtils.visibilityOf(subTitle != null && !subTitle.isBlank())

  /**
   * Data classes compare arrays by reference, so actions are compared element by element here
   * instead.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as TaskItem

    if (type != other.type) return false
    if (title != other.title) return false
    if (subTitle != other.subTitle) return false
    if (description != other.description) return false
    if (taskCode != other.taskCode) return false
    if (!actions.contentEquals(other.actions)) return false

    return true
  }

  /**
   * Stays consistent with equals by hashing the array contents; each null field adds 0 before the
   * next multiply by 31.
   */
  override fun hashCode(): Int {
    var result = type.hashCode()
    result = 31 * result + (title?.hashCode() ?: 0)
    result = 31 * result + (subTitle?.hashCode() ?: 0)
    result = 31 * result + (description?.hashCode() ?: 0)
    result = 31 * result + (taskCode?.hashCode() ?: 0)
    result = 31 * result + actions.contentHashCode()
    return result
  }
}
