package unnamed

import io.honeycomb.opentelemetry.android.OtlpProtocol

/**
 * Builds headers for Honeycomb telemetry requests.
 *
 * @param apiKey Honeycomb API key
 * @param dataset optional Honeycomb dataset name
 * @param generalHeaders headers shared by all signals
 * @param signalHeaders headers for a single signal, applied last
 */
public fun buildHeaders(
    apiKey: String,
    dataset: String?,
    generalHeaders: Map<String, String>,
    signalHeaders: Map<String, String>,
): Map<String, String> {
    val otlpHeaders = mapOf("x-otlp-version" to "0.8.0-alpha")

    // --- Honeycomb headers
    val honeycombHeaders = mutableMapOf("x-honeycomb-team" to apiKey)
    // A null dataset omits the header. An empty string is still sent.
    if (dataset != null) {
        honeycombHeaders["x-honeycomb-dataset"] = dataset
    }

    // Later maps win on duplicate keys. Signal headers override the Honeycomb headers, which
    // override general headers, which override the OTLP version. For example, a general
    // x-honeycomb-team is always replaced by apiKey.
    return otlpHeaders + generalHeaders + honeycombHeaders + signalHeaders
}

/** Builds an OTLP endpoint, appending the protocol path for HTTP when needed. */
public fun buildEndpoint(
    endpoint: String?,
    fallback: String,
    protocol: OtlpProtocol,
    suffix: String,
): String =
    when {
        // An explicit endpoint is returned verbatim, with no suffix, for any protocol.
        endpoint != null -> endpoint
        protocol == OtlpProtocol.GRPC -> fallback
        else -> if (fallback.endsWith("/")) fallback + suffix else "$fallback/$suffix"
    }

/**
 * Any length other than 32 or 64 is rejected, including empty.
 */
public fun isValidApiKey(key: String): Boolean = when (key.length) {
    0 -> false
    32 -> hexKeyPattern.matches(key)
    64 -> hcticPattern.matches(key)
    else -> false
}

/**
 * The patterns allow zero characters, but the length check in isValidApiKey runs first.
 */
private val hexKeyPattern = Regex("[a-f0-9]*")
private val hcticPattern = Regex("hc[a-z]ic_[a-z0-9]*")
