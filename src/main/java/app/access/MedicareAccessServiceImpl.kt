/*
 * Implements the access service over an AccessApi that Retrofit builds once per instance. Each of
 * the three operations runs its API call through call, which switches to the injected IO
 * dispatcher and turns any failure into the one that unwrapThrowable returns.
 */
package app.access

import app.data.remote.unwrapThrowable
import au.gov.welsarix.medicare.models.access.MedicareAccessDetails
import au.gov.welsarix.medicare.models.access.UpdateTermsOfUseRequest
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.Retrofit
import u2.AccessApi

class MedicareAccessServiceImpl(retrofit: Retrofit, private val ioDispatcher: CoroutineDispatcher) :
    MedicareAccessService {
    private val api = retrofit.create(AccessApi::class.java)

    /**
     * Any Exception thrown by block is rethrown as unwrapThrowable's result rather than as the raw
     * exception, so callers see one error form for a refused call.
     */
    private suspend fun <T> call(block: suspend () -> T): T = withContext(ioDispatcher) {
        try {
            block()
        } catch (e: Exception) {
            throw unwrapThrowable(e)
        }
    }

    override suspend fun getMedicareAccessDetails(): MedicareAccessDetails = call { api.getAccessDetails() }

    override suspend fun selectCard(medicareCard: String, irn: String) =
        call { api.getAccessByCard(medicareCard, irn) }

    override suspend fun acceptTermsOfUse() =
        call { api.updateTermsOfUse(UpdateTermsOfUseRequest.createNewAcceptedTermsOfUseRequest()) }
}
