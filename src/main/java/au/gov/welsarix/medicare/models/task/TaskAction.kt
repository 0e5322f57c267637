/*
 * Holds one action of a task, with every field nullable; @Keep stops code shrinking from removing
 * it.
 */
package au.gov.welsarix.medicare.models.task

import androidx.annotation.Keep

@Keep
data class TaskAction (
  val actionText: String?,
  val style: String?,
  val route: String?,
  val actionCode: String?,
  val showWebView: Boolean?
)
