/*
 * Holds two OpenTelemetry string attribute keys, one for the current session id and one for the
 * previous session id, as shared constants.
 */
package unnamed;

import io.opentelemetry.api.common.AttributeKey;

public final class SessionKeys {

    public static final AttributeKey<String> SESSION_ID_KEY = AttributeKey.stringKey("session.id");
    public static final AttributeKey<String> PREVIOUS_SESSION_ID_KEY = AttributeKey.stringKey("session.previous_id");
}
