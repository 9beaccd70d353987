/*
 * Stand-in for Honeycomb's OpenTelemetry Android SDK (not served), under the names that the app's
 * Honeycomb client provider (unnamed.OtelClientProviderImpl) calls: TelemetryClient.send configures
 * the SDK from its options (TelemetryEvent) and hands back the running instance (OpenTelemetryRum), whose
 * OpenTelemetry is the served SDK's. There is no Honeycomb to export to: the spans that the app ends
 * are kept in memory, in order, in TelemetryClient.exported.
 */
package unnamed

import android.content.Context
import io.opentelemetry.android.OpenTelemetryRum
import io.opentelemetry.api.common.AttributeKey
import io.opentelemetry.api.common.Attributes
import io.opentelemetry.sdk.OpenTelemetrySdk
import io.opentelemetry.sdk.common.CompletableResultCode
import io.opentelemetry.sdk.resources.Resource
import io.opentelemetry.sdk.trace.SdkTracerProvider
import io.opentelemetry.sdk.trace.data.SpanData
import io.opentelemetry.sdk.trace.export.SimpleSpanProcessor
import io.opentelemetry.sdk.trace.export.SpanExporter
import java.util.concurrent.CopyOnWriteArrayList

object TelemetryClient {
    /** The spans that configured instances have ended, with their resource (the options). */
    @JvmStatic
    val exported: MutableList<SpanData> = CopyOnWriteArrayList()

    @JvmStatic
    fun send(context: Context, options: TelemetryEvent): OpenTelemetryRum {
        val resource = Resource.create(
            Attributes.builder()
                .put("service.name", options.eventName)
                .put("service.version", options.buildVersion)
                .put("deployment.environment", options.environment)
                .put("session.id", options.sessionId)
                .put("platform", options.platform)
                .apply { options.attributes.forEach { (key, value) -> put(AttributeKey.stringKey(key), value) } }
                .build()
        )
        val exporter = object : SpanExporter {
            override fun export(spans: Collection<SpanData>): CompletableResultCode {
                exported += spans
                return CompletableResultCode.ofSuccess()
            }

            override fun flush(): CompletableResultCode = CompletableResultCode.ofSuccess()

            override fun shutdown(): CompletableResultCode = CompletableResultCode.ofSuccess()
        }
        val tracerProvider = SdkTracerProvider.builder()
            .setResource(Resource.getDefault().merge(resource))
            .addSpanProcessor(SimpleSpanProcessor.create(exporter))
            .build()
        return OpenTelemetryRum(OpenTelemetrySdk.builder().setTracerProvider(tracerProvider).build())
    }
}

/** The options Honeycomb is configured with. */
class TelemetryEvent private constructor(builder: Builder) {
    val environment = builder.environment
    val sessionId = builder.sessionId
    val parentId = builder.parentId
    val buildVersion = builder.buildVersion
    val platform = builder.platform
    val eventName = builder.eventName
    val headers = builder.headers
    val tags = builder.tags
    val attributes = builder.attributes

    class Builder internal constructor() {
        internal var environment = ""
        internal var sessionId = ""
        internal var parentId = ""
        internal var buildVersion = ""
        internal var platform = ""
        internal var eventName = ""
        internal var headers: Map<String, String> = emptyMap()
        internal var tags: Map<String, String> = emptyMap()
        internal var attributes: Map<String, String> = emptyMap()

        fun withEnvironment(value: String) = apply { environment = value }
        fun withSessionId(value: String) = apply { sessionId = value }
        fun withParentId(value: String) = apply { parentId = value }
        fun withBuildVersion(value: String) = apply { buildVersion = value }
        fun withPlatform(value: String) = apply { platform = value }
        fun withEventName(value: String) = apply { eventName = value }
        fun withHeaders(value: Map<String, String>) = apply { headers = value }
        fun withTags(value: Map<String, String>) = apply { tags = value }
        fun withAttributes(value: Map<String, String>) = apply { attributes = value }
        fun build() = TelemetryEvent(this)
    }

    companion object {
        @JvmStatic
        fun builder(context: Context): Builder = Builder()
    }
}
