package unnamed;

/**
 * Attribute keys for the current and the previous session id.
 */
public final class SessionKeys {

    public static final AttributeKey<String> SESSION_ID_KEY = AttributeKey.b("session.id");
    public static final AttributeKey<String> PREVIOUS_SESSION_ID_KEY = AttributeKey.b("session.previous_id");
}
