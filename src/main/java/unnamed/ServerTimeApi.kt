package unnamed

interface ServerTimeApi {
    /**
     * The server time comes back as an Observable stream of responses rather than a direct value.
     */
    @Endpoint("server_time")
    fun getServerTime(): Observable<ServerTimeResponse>
}
