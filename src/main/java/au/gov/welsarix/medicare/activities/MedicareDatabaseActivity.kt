/*
 * Gives subclasses injected coroutine dispatchers and an offline repository. The repository stays
 * null until the coroutine started in onCreate assigns it, so code that reads it must handle null.
 */
package au.gov.welsarix.medicare.activities

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.lifecycleScope
import app.repository.OfflineRepository
import app.repository.OfflineRepositoryProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

open class MedicareDatabaseActivity : HiltMedicareDatabaseActivity() {

    lateinit var mainDispatcher: CoroutineDispatcher

    lateinit var defaultDispatcher: CoroutineDispatcher

    lateinit var ioDispatcher: CoroutineDispatcher

    var repository: OfflineRepository? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("MedicareDatabaseActvty", "onCreate: " + hashCode())
        // Launched on the lifecycle scope, so the lookup is cancelled if the activity is destroyed
        // before the repository arrives.
        lifecycleScope.launch {
            repository = OfflineRepositoryProvider.provideRepository()
        }

    }

    companion object

}
