/*
 * Collects a span's name, kind, parent, attributes and start time, and startSpan decides whether
 * the span is recorded. The parent context supplies the trace id or a new one is made. The sampler
 * sees the gathered attributes and links, and its decision picks between a span that only carries
 * the context and a full span built by SpanFactory. Each startSpan hands over and resets the links
 * and, for recorded spans, the attributes, so the builder can be reused.
 */
package unnamed;

import io.opentelemetry.api.trace.SpanKind;
import io.opentelemetry.sdk.trace.samplers.SamplingDecision;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import io.opentelemetry.api.common.*;
import io.opentelemetry.api.trace.*;
import io.opentelemetry.sdk.trace.*;
import io.opentelemetry.sdk.trace.samplers.*;

/**
 * {@link SpanBuilder} that samples new spans and creates the recorded ones.
 */
final class SpanBuilderImpl implements SpanBuilder {
  private final String name;
  // Explicitly set parent context. If null, the current context is used.
  private LogContext parentContext;
  /**
   * Kind used when setSpanKind is never called or receives null.
   */
  private SpanKind spanKind = SpanKind.INTERNAL;
  // Lazy initialized MutableAttributeMap to minimize allocations.
  private MutableAttributeMap attributes;
  private List<SpanLink> links;
  private final D41 tracerSharedState;
  private final Hg3 clock;
  private final WorkerFactory resource;

  private int eventCount = 0;
  /**
   * Start time in nanoseconds from setStartTimestamp, 0 when unset; passed to SpanFactory
   * unchanged.
   */
  private long timeoutNanos = 0;

  SpanBuilderImpl(
      String spanName, D41 tracerSharedState, Hg3 clock, WorkerFactory resource) {
    this.name = spanName;
    this.tracerSharedState = tracerSharedState;
    this.clock = clock;
    this.resource = resource;
  }

  @Override
  public SpanBuilder setStartTimestamp(long duration, TimeUnit unit) {
    // A negative duration or a null unit is ignored and the earlier value kept; e.g. (5, SECONDS)
    // stores 5000000000.
    if (duration >= 0 && unit != null) {
      this.timeoutNanos = unit.toNanos(duration);
    }
    return this;
  }

  @Override
  public SpanBuilder setSpanKind(SpanKind spanKind) {
    // Null keeps the current kind, which is INTERNAL by default.
    if (spanKind == null) {
      return this;
    }
    this.spanKind = spanKind;
    return this;
  }

  @Override
  public SpanBuilder setAttribute(String key, long value) {
    // Both string-key overloads only convert the key and reuse the typed setter, so its null and
    // empty checks apply.
    return setAttribute(AttributeKey.h(key), value);
  }

  @Override
  public SpanBuilder setAttribute(String key, String value) {
    return setAttribute(AttributeKey.b(key), value);
  }

  @Override
  public <T> SpanBuilder setAttribute(AttributeKey<T> key, T value) {
    // A null key, a key with an empty name or a null value is dropped silently; a repeated key
    // goes to the same map put.
    if (key != null && !key.getKey().isEmpty() && value != null) {
      getOrCreateAttributes().put(key, value);
    }
    return this;
  }

  @Override
  public SpanBuilder setParent(LogContext context) {
    // Null is ignored, so an earlier parent stays; with no parent at all, startSpan falls back to
    // the current context.
    if (context == null) {
      return this;
    }
    this.parentContext = context;
    return this;
  }

  private MutableAttributeMap getOrCreateAttributes() {
    // Created on first use from the resource's attributes and schema URL, so a span with no
    // attributes set allocates no map.
    if (attributes == null) {
      attributes =
          MutableAttributeMap.create(resource.getAttributes(), resource.getSchemaUrl());
    }
    return attributes;
  }

  /**
   * True for RECORD_ONLY and RECORD_AND_SAMPLE, false for DROP; this decides whether a full span
   * is built.
   */
  static boolean isSampled(SamplingDecision samplingDecision) {
    return SamplingDecision.RECORD_ONLY.equals(samplingDecision)
        || SamplingDecision.RECORD_AND_SAMPLE.equals(samplingDecision);
  }

  /**
   * Only RECORD_AND_SAMPLE sets the sampled trace flag; RECORD_ONLY spans are recorded but not
   * flagged.
   */
  static boolean isRecordingAndSampled(SamplingDecision samplingDecision) {
    return SamplingDecision.RECORD_AND_SAMPLE.equals(samplingDecision);
  }

  private void putAttribute(AttributeKey key, Object value) {
    getOrCreateAttributes().put(key, value);
  }

  @Override
  public Span startSpan() {
    LogContext implicitContext = parentContext;
    if (implicitContext == null) {
      implicitContext = LogContext.current();
    }
    Span parentSpan = Span.i(implicitContext);
    RetryConfig parentSpanContext = parentSpan.getSpanContext();
    IdGenerator idGenerator = clock.c();
    String spanId = idGenerator.generateSpanId();
    // The span id is always new; the trace id is the parent's when its span context is valid and
    // new otherwise, so a root span starts its own trace.
    String traceId =
        parentSpanContext.isValid()
            ? parentSpanContext.getTraceId()
            : idGenerator.generateTraceId();

    List<SpanLink> currentLinks = links;
    // The sampler gets an unmodifiable view, and clearing the field means the next startSpan on
    // this builder starts without links.
    List<SpanLink> immutableLinks =
        currentLinks == null ? Collections.<SpanLink>emptyList() : Collections.unmodifiableList(currentLinks);
    // Reset the links list.
    links = null;

    // The sampler sees an empty map when no attribute was set.
    AttributeMap samplingAttributes =
        attributes == null ? AttributeMap.empty() : attributes;
    SamplingResult samplingResult =
        clock
            .e()
            .shouldSample(
                implicitContext,
                traceId,
                name,
                spanKind,
                samplingAttributes,
                immutableLinks);
    SamplingDecision samplingDecision = samplingResult.getDecision();
    Metadata tracestate = samplingResult.c(parentSpanContext.getTraceState());

    RetryConfig spanContext =
        SpanContextFactory.create(
            traceId,
            spanId,
            isRecordingAndSampled(samplingDecision)
                ? TraceFlags.getSampled()
                : TraceFlags.getDefault(),
            tracestate,
            false,
            clock.h());
    // A DROP decision returns a span that only wraps the new context, with the sampled flag off.
    if (!isSampled(samplingDecision)) {
      return Span.wrap(spanContext);
    }
    AttributeMap samplingSpanAttributes = samplingResult.getAttributes();
    // Attributes added by the sampler are merged into the builder's map, which is created if none
    // existed.
    if (!samplingSpanAttributes.isEmpty()) {
      samplingSpanAttributes.forEach((key, object) -> putAttribute(key, object));
    }
    MutableAttributeMap spanAttributes =
        attributes;
    // Remove recorded attributes from this object to allow multiple startSpan calls without
    // influencing the previous one.
    attributes = null;
    return SpanFactory.create(spanContext, name, tracerSharedState, spanKind, parentSpan, implicitContext, resource, clock.a(), clock.b(), clock.d(), spanAttributes, currentLinks, eventCount, timeoutNanos);
  }
}
