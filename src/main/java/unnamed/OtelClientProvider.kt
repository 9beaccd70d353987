package unnamed

import io.opentelemetry.api.trace.Tracer

/**
 * Hands out the Honeycomb OpenTelemetry tracer (OtelClientProviderImpl builds it while its feature
 * flag is on); null while there is none. OtelHeliosTelemetry sends its events through it as its client.
 */
interface OtelClientProvider {
    suspend fun getTracer(): Tracer?

    suspend fun getClient(): Tracer? = getTracer()
}
