package unnamed;

/**
 * Attribute keys describing the server the client is connecting with.
 */
public final class ServerConfigKeys {
    /**
     * Address of the server.
     */
    public static final Bm<String> SERVER_ADDRESS = Bm.b("server.address");

    /**
     * Server port number.
     */
    public static final Bm<Long> SERVER_PORT = Bm.h("server.port");
}
