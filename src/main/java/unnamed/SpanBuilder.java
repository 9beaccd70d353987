/*
 * Narrows the return type of the SpanBuilderBase builder methods to SpanBuilder so chained calls
 * keep this type. The defaults call the parent implementation and cast its result.
 */
package unnamed;

import io.opentelemetry.api.trace.SpanKind;

import java.time.Instant;

public interface SpanBuilder extends SpanBuilderBase {
    @Override
    SpanBuilder withKind(SpanKind kind);

    @Override
    default SpanBuilder setAttributes(AttributeMap attributes) {
        return (SpanBuilder) SpanBuilderBase.super.setAttributes(attributes);
    }

    @Override
    default SpanBuilder setStartTimestamp(Instant ts) {
        return (SpanBuilder) SpanBuilderBase.super.setStartTimestamp(ts);
    }
}
