/*
 * Sampler that drops every span: shouldSample ignores all of its arguments and returns
 * SamplingResults.DROP, and toString reports the description.
 */
package unnamed;

import io.opentelemetry.api.trace.SpanKind;

import java.util.List;
import io.opentelemetry.sdk.trace.samplers.*;

enum AlwaysOffSampler implements Sampler
{
    /**
     * Single enum constant, so one shared instance serves all callers.
     */
    INSTANCE;
    
    @Override
    public String getDescription() {
        return "AlwaysOffSampler";
    }
    
    @Override
    public SamplingResult shouldSample(final LogContext logContext, final String traceId, final String spanName, final SpanKind spanKind, final AttributeMap attributeMap, final List<SpanLink> list) {
        return SamplingResults.DROP;
    }
    
    @Override
    public String toString() {
        return this.getDescription();
    }
}
