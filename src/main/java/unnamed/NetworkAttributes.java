/*
 * Holds typed OpenTelemetry AttributeKey constants for network attributes. Addresses, protocol
 * name and version, transport and type use string keys, while the two ports use long keys. Putting
 * values through these keys means the compiler checks a String or Long against each attribute.
 */
package unnamed;

import io.opentelemetry.api.common.AttributeKey;

/** Keys of network attributes as {@link AttributeKey} references. */
public final class NetworkAttributes {
    public static final AttributeKey<String> localAddress = AttributeKey.stringKey("network.local.address");

    /**
     * Ports are long keys, so an int port number must be widened to long when it is set.
     */
    public static final AttributeKey<Long> localPort = AttributeKey.longKey("network.local.port");

    public static final AttributeKey<String> peerAddress = AttributeKey.stringKey("network.peer.address");

    public static final AttributeKey<Long> peerPort = AttributeKey.longKey("network.peer.port");

    public static final AttributeKey<String> protocolName = AttributeKey.stringKey("network.protocol.name");

    public static final AttributeKey<String> protocolVersion = AttributeKey.stringKey("network.protocol.version");

    public static final AttributeKey<String> transport = AttributeKey.stringKey("network.transport");

    public static final AttributeKey<String> type = AttributeKey.stringKey("network.type");
}
