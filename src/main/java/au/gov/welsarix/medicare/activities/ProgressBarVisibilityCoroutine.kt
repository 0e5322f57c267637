package au.gov.welsarix.medicare.activities

import android.view.View
import app.events.BusyState

/**
 * GONE rather than INVISIBLE, so the idle progress bar takes no layout space.
 */
private val ProgressBarVisibilityCoroutine = { loading: BusyState, activity: MedicareActivity ->
    // display the progress bar depending on the current loading state
    if (loading.isBusy)
        MedicareActivity.homeViewModelOf(activity).updateProgressBarVisibility(View.VISIBLE)
    else
        MedicareActivity.homeViewModelOf(activity).updateProgressBarVisibility(View.GONE)
}
