package v2

import retrofit2.Call

/**
 *
 * Service encapsulating the endpoint call that is required to keep session alive.
 *
 */
interface KeepAliveService {

    /**
     * Returns an unexecuted Call; the caller chooses to execute or enqueue it.
     */
    fun keepSessionAlive() : Call<Void>
}
