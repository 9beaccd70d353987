package unnamed

import io.opentelemetry.api.OpenTelemetry
import io.opentelemetry.api.common.Attributes
import io.opentelemetry.api.common.AttributesBuilder
import io.opentelemetry.api.trace.Span
import io.opentelemetry.api.trace.SpanBuilder
import io.opentelemetry.api.trace.Tracer
import io.opentelemetry.api.trace.TracerProvider

/*
 * OpenTelemetry's API (served) under the names and call forms that the Honeycomb sender and its
 * client provider use: an event is a span that is started and ended at once, with the event's
 * fields as its attributes.
 */

fun AttributesBuilder.putString(key: String, value: String): AttributesBuilder = put(key, value)

fun AttributesBuilder.putBoolean(key: String, value: Boolean): AttributesBuilder = put(key, value)

fun AttributesBuilder.putLong(key: String, value: Long): AttributesBuilder = put(key, value)

fun Tracer.eventBuilder(name: String?): SpanBuilder = spanBuilder(name.orEmpty())

fun SpanBuilder.setAttributes(attributes: Attributes): SpanBuilder = setAllAttributes(attributes)

fun SpanBuilder.start(): Span = startSpan()

fun OpenTelemetry.tracerProvider(): TracerProvider = tracerProvider
