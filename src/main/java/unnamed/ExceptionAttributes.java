package unnamed;

import io.opentelemetry.api.common.*;

public final class ExceptionAttributes {
    public static final AttributeKey<Boolean> EXCEPTION_ESCAPED = AttributeKey.d("exception.escaped");
    public static final AttributeKey<String> EXCEPTION_MESSAGE = AttributeKey.b("exception.message");
    public static final AttributeKey<String> EXCEPTION_STACKTRACE = AttributeKey.b("exception.stacktrace");
    public static final AttributeKey<String> EXCEPTION_TYPE = AttributeKey.b("exception.type");
}
