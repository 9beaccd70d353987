package unnamed;

import io.opentelemetry.api.common.AttributeKey;

/**
 * Attribute keys describing the server the client is connecting with.
 */
public final class ServerConfigKeys {
    /**
     * Address of the server.
     */
    public static final AttributeKey<String> SERVER_ADDRESS = AttributeKey.stringKey("server.address");

    /**
     * Server port number.
     */
    public static final AttributeKey<Long> SERVER_PORT = AttributeKey.longKey("server.port");
}
