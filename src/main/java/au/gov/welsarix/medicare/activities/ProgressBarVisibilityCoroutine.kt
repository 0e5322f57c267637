package au.gov.welsarix.medicare.activities

import android.view.View
import app.state.LoadingState

/**
 * GONE rather than INVISIBLE, so the idle progress bar takes no layout space.
 */
private val ProgressBarVisibilityCoroutine = { loading: LoadingState, activity: MedicareActivity ->
    // display the progress bar depending on the current loading state
    if (loading.isLoading)
        MedicareActivity.homeViewModelOf(activity).updateProgressBarVisibility(View.VISIBLE)
    else
        MedicareActivity.homeViewModelOf(activity).updateProgressBarVisibility(View.GONE)
}
