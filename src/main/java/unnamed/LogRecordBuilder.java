/*
 * Collects the fields of one log record through chained setters and hands the record to the
 * provider's processor on emit. Attributes are capped by the provider's record limits and are only
 * allocated when the first valid attribute arrives. emit fills in values left unset: the current
 * context when none was given, and the provider clock's time for the observed timestamp. It then
 * builds a ReadWriteLogRecord carrying that context's span context. Once the provider has shut
 * down, emit does nothing.
 */
package unnamed;

import io.opentelemetry.api.logs.Severity;

import java.time.Instant;
import java.util.concurrent.TimeUnit;
import io.opentelemetry.api.common.*;
import io.opentelemetry.proto.common.v1.internal.*;
import io.opentelemetry.sdk.logs.*;

final class LogRecordBuilder implements LogRecordEmitter
{
    private final LoggerState provider;
    private final RecordLimits resource;
    private final InstrumentationScope scope;
    private LogContext context;
    private Severity severity;
    private String eventName;
    private LogValue<?> body;
    private BoundedAttributes attributes;
    private long timestampNanos;
    private long observedNanos;
    
    LogRecordBuilder(final LoggerState provider, final InstrumentationScope scope) {
        // Severity stays UNDEFINED_SEVERITY_NUMBER until setSeverity is called.
        this.severity = Severity.UNDEFINED_SEVERITY_NUMBER;
        this.provider = provider;
        this.resource = provider.getRecordLimits();
        this.scope = scope;
    }
    
    @Override
    public <T> LogRecordBuilder setAttribute(final AttributeKey<T> key, final T value) {
        // Null keys, empty key names and null values are silently ignored rather than rejected.
        if (key != null && !key.getKey().isEmpty() && value != null) {
            if (this.attributes == null) {
                this.attributes = BoundedAttributes.create(this.resource.getMaxAttributeCount(), this.resource.getMaxAttributeValueLength());
            }
            this.attributes.put(key, value);
        }
        return this;
    }
    
    @Override
    public LogRecordBuilder setBody(final LogValue<?> body) {
        this.body = body;
        return this;
    }
    
    @Override
    public void emit() {
        if (this.provider.hasShutdown()) {
            return;
        }
        LogContext logContext = this.context;
        if (logContext == null) {
            logContext = LogContext.current();
        }
        long observedNanos = this.observedNanos;
        // Zero stands for unset, so the provider's clock supplies the observed time at the moment
        // of emit.
        if (observedNanos == 0L) {
            observedNanos = this.provider.getClock().now();
        }
        // timestampNanos is passed as is, so it stays zero when setTimestamp was never called.
        this.provider.getProcessor().onEmit(logContext, ReadWriteLogRecord.create(this.provider.getRecordLimits(), this.provider.getResource(), this.scope, this.timestampNanos, observedNanos, Spans.fromContext(logContext).getSpanContext(), this.severity, this.eventName, this.body, this.attributes));
    }
    
    @Override
    public LogRecordBuilder setBody(final String body) {
        return this.setBody(LogValue.of(body));
    }
    
    @Override
    public LogRecordBuilder setContext(final LogContext context) {
        this.context = context;
        return this;
    }
    
    @Override
    public LogRecordBuilder setSeverity(final Severity severity) {
        this.severity = severity;
        return this;
    }
    
    @Override
    public LogRecordBuilder setTimestamp(final long timestamp, final TimeUnit unit) {
        this.timestampNanos = unit.toNanos(timestamp);
        return this;
    }
    
    @Override
    public LogRecordBuilder setTimestamp(final Instant instant) {
        // Example: 2 seconds past the epoch plus 500 nanos gives 2,000,000,500 nanoseconds.
        this.timestampNanos = TimeUnit.SECONDS.toNanos(instant.getEpochSecond()) + instant.getNano();
        return this;
    }
}
