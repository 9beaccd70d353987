/*
 * An abstract log record whose values are supplied by subclasses. builder() hands out a
 * LogRecordValue.Builder, whose setters each return the builder for chaining until build()
 * produces the LogRecord. The deprecated j() derives a Body from the LogValue returned by g().
 */
package unnamed;

import io.opentelemetry.api.logs.Severity;
import io.opentelemetry.sdk.logs.data.Body;

public abstract class LogRecord implements io.opentelemetry.sdk.logs.data.c {

    public static Builder builder() {
        return new LogRecordValue.Builder();
    }

    @Override
    public abstract LogValue<?> g();

    @Override
    @Deprecated
    public Body j() {
        // A null value becomes Body.empty(); any other value becomes a string Body built from its
        // asString() text.
        LogValue<?> value = g();
        Body body;
        if (value == null) {
            body = Body.empty();
        } else {
            body = Body.string(value.asString());
        }
        return body;
    }

    /**
     * Each setter returns a Builder, so calls can be chained before build().
     */
    public abstract static class Builder {
        public abstract Builder setTimestamp(Long timestampEpochNanos);
        public abstract Builder setObservedTimestamp(Long observedTimestampEpochNanos);
        public abstract Builder setSpanContext(Resource3 spanContext);
        public abstract Builder setSeverity(Severity severity);
        public abstract Builder setSeverityText(String severityText);
        public abstract Builder setAnyValue(LogValue<?> value);
        public abstract Builder setInstrumentationScope(ScopeInfo instrumentationScopeInfo);
        public abstract Builder setResource(AttributeMap resource);
        public abstract Builder setAttributes(RetryConfig attributes);
        public abstract Builder setDroppedAttributesCount(Integer droppedAttributesCount);

        public abstract LogRecord build();
    }
}
