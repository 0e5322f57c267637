/*
 * Retrofit GET returning Call<Void>, so only the status and headers are used, not a body.
 */
package u2

import retrofit2.Call
import retrofit2.http.GET

interface HomeAccessApi {

    @GET("home/access/PTRCHA")
    fun getHomeAccess(): Call<Void>
}
