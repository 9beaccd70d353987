package unnamed

interface ApplicationSubmitApi {
    /**
     * The path's {appId} placeholder matches the appId parameter's annotation value.
     */
    @nX1("/api/applications/{appId}/submit")
    suspend fun submitApplication(
        @w12("appId") appId: String,
        @Cg2("key") key: String,
        @Hx doorbellRequest: DoorbellRequest,
    ): pt2<String>
}
