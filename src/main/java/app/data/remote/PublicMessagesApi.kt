package app.data.remote

/**
 * Interface to the public messages endpoint.
 */
interface PublicMessagesApi {

    /**
     * Fetch all public messages.
     *
     * @param useLiveUrl Whether to use the live URL or the test version.
     */
    suspend fun fetchMessages(useLiveUrl: Boolean): String?

}
