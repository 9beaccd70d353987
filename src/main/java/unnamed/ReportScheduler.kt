package unnamed

import java.util.UUID

/**
 * The build's telemetry settings that the Honeycomb client is configured with (OtelClientProviderImpl's
 * buildConfig): the token of its auth header, the environment, the build's version, and one session
 * id for each run of the app.
 */
class ReportScheduler(
    private val authToken: String,
    private val environment: String,
    private val buildVersion: String,
) {
    private val sessionId = UUID.randomUUID().toString()

    fun authToken(): String = authToken

    fun sessionId(): String = sessionId

    fun environment(): String = environment

    fun buildVersion(): String = buildVersion
}
