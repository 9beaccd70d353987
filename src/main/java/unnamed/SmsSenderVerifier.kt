package unnamed

/** Checks [sender] against the given [msisdn]. */
interface SmsSenderVerifier {
    /**
     * Returns true when sender passes the check for msisdn; callable only from a coroutine.
     */
    suspend fun verify(msisdn: String, sender: String): Boolean
}
