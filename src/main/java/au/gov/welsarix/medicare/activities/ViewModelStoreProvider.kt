/*
 * Returns the activity's view-model store when invoked, so the lookup happens at call time rather
 * than at construction.
 */
package au.gov.welsarix.medicare.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

private class ViewModelStoreProvider(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
