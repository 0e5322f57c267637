/*
 * Implements KeepAliveService with the home access endpoint; each call logs and returns a Call
 * that sends nothing until it is executed or enqueued.
 */
package v2

import android.util.Log
import retrofit2.Call
import retrofit2.Retrofit
import u2.HomeAccessApi

class SessionKeepAliveService(retrofit: Retrofit) : KeepAliveService {

    private val api: HomeAccessApi = retrofit.create(HomeAccessApi::class.java)

    override fun keepSessionAlive(): Call<Void> {
        Log.d("DefKeepSessAliveService", "Keeping Session Alive()")
        return api.getHomeAccess()
    }
}
