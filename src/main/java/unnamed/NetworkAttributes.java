package unnamed;

/** Keys of network attributes as {@link AttributeKey} references. */
public final class NetworkAttributes {
    /**
     * Ports are typed as Long, and addresses and names as String. The key strings must match
     * exactly wherever the attributes are read.
     */
    public static final AttributeKey<String> localAddress = AttributeKey.ofString("network.local.address");

    public static final AttributeKey<Long> localPort = AttributeKey.ofLong("network.local.port");

    public static final AttributeKey<String> peerAddress = AttributeKey.ofString("network.peer.address");

    public static final AttributeKey<Long> peerPort = AttributeKey.ofLong("network.peer.port");

    public static final AttributeKey<String> protocolName = AttributeKey.ofString("network.protocol.name");

    public static final AttributeKey<String> protocolVersion = AttributeKey.ofString("network.protocol.version");

    public static final AttributeKey<String> transport = AttributeKey.ofString("network.transport");

    public static final AttributeKey<String> type = AttributeKey.ofString("network.type");
}
