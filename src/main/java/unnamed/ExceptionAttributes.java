/*
 * Typed OpenTelemetry attribute keys for attaching exception details as attributes; the escaped
 * key holds a boolean, while message, stack trace and type hold strings.
 */
package unnamed;

import io.opentelemetry.api.common.*;

public final class ExceptionAttributes {
    public static final AttributeKey<Boolean> EXCEPTION_ESCAPED = AttributeKey.booleanKey("exception.escaped");
    public static final AttributeKey<String> EXCEPTION_MESSAGE = AttributeKey.stringKey("exception.message");
    public static final AttributeKey<String> EXCEPTION_STACKTRACE = AttributeKey.stringKey("exception.stacktrace");
    public static final AttributeKey<String> EXCEPTION_TYPE = AttributeKey.stringKey("exception.type");
}
