package unnamed;

import io.opentelemetry.api.trace.SpanKind;

/** Strategy interface for resolving the {@link SpanKind} of the created span. */
@FunctionalInterface
public interface SpanKindResolver<REQUEST> {

  /**
   * Returns an instance of the default resolver for {@link SpanKind#CLIENT} client spans.
   *
   * @param <REQUEST> the type the resolver is to handle
   * @return a resolver that always returns {@link SpanKind#CLIENT}
   */
  static <REQUEST> SpanKindResolver<REQUEST> forClient() {
    // The request is ignored, so every call yields CLIENT, even for a null request.
    return request -> SpanKind.CLIENT;
  }

  /**
   * Returns an instance of the default resolver for {@link SpanKind#INTERNAL} internal spans.
   *
   * @param <REQUEST> the type the resolver is to handle
   * @return a resolver that always returns {@link SpanKind#INTERNAL}
   */
  static <REQUEST> SpanKindResolver<REQUEST> forInternal() {
    // As with forClient, the argument is never read.
    return request -> SpanKind.INTERNAL;
  }

  /**
   * Resolves the {@link SpanKind} for the current processing stage.
   *
   * @param request the request
   * @return the resolved {@link SpanKind}
   */
  SpanKind resolve(REQUEST request);
}
