package app.data.remote

/**
 * Interface to the public messages endpoint.
 */
interface PublicMessagesApi {

    /**
     * Fetch all public messages.
     *
     * @param useLiveUrl Whether to use the live URL or the test version.
     * @param baseUrl The base URL that the environment settings give, used instead of both.
     */
    suspend fun fetchMessages(useLiveUrl: Boolean, baseUrl: String? = null): String?

}
