/*
 * Contract for building a View bound to a given Context and LifecycleOwner.
 */
package app.view

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner

interface ViewFactory {
    fun createView(context: Context, lifecycleOwner: LifecycleOwner): View
}
