/*
 * Supplies view-model creation extras on demand, falling back to the activity's defaults only when
 * no producer was passed, since a producer's own result is non-null.
 */
package au.gov.welsarix.medicare.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

private class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
