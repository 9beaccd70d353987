package unnamed

/**
 * Equality and hashing cover all seven fields.
 */
data class SessionInfo2(
    /**
     * The id for the current session.
     */
    val sessionId: String,
    /**
     * The id of the first session.
     */
    val firstSessionId: String,
    /**
     * The index of the current session.
     */
    val sessionIndex: Int,
    /**
     * The event timestamp in microseconds.
     */
    val eventTimestampUs: Long,
    /**
     * The status of data collection.
     */
    val dataCollectionStatus: DataCollectionStatus,
    /**
     * The Firebase installation id.
     */
    val firebaseInstallationId: String,
    /**
     * The Firebase authentication token.
     */
    val firebaseAuthenticationToken: String,
) {
    /**
     * Prints the name SessionInfo, and hides the values of the installation id and authentication
     * token.
     */
    override fun toString(): String {
        return "SessionInfo(sessionId=" + sessionId + ", firstSessionId=" + firstSessionId +
            ", sessionIndex=" + sessionIndex + ", eventTimestampUs=" + eventTimestampUs +
            ", dataCollectionStatus=" + dataCollectionStatus +
            ", firebaseInstallationId=<hidden>" +
            ", firebaseAuthenticationToken=<hidden>)"
    }
}
