package unnamed;

import io.opentelemetry.api.trace.StatusCode;

/** Sets span status from the HTTP response status code, otherwise uses the default handler. */
public final class ErrorStatusHandler<REQUEST, RESPONSE> implements SpanStatusResolver<REQUEST, RESPONSE> {

  private final HttpResponseInfoGetter<? super REQUEST, ? super RESPONSE> mapper;
  private final StatusCodeClassifier role;

  private ErrorStatusHandler(
      HttpResponseInfoGetter<? super REQUEST, ? super RESPONSE> mapper, StatusCodeClassifier role) {
    this.mapper = mapper;
    this.role = role;
  }

  /** Creates a client error status handler. */
  public static <REQUEST, RESPONSE> SpanStatusResolver<REQUEST, RESPONSE> create(
      HttpClientInfoGetter<? super REQUEST, ? super RESPONSE> mapper) {
    // Uses the CLIENT classifier to decide which status codes count as errors.
    return new ErrorStatusHandler<>(mapper, StatusCodeClassifier.CLIENT);
  }

  /** Populates span status from an HTTP response message. */
  @Override
  public void handle(SpanStatusSetter span, REQUEST request, RESPONSE response, Throwable error) {
    // Without a response there is no status code to classify, so the default handler decides.
    if (response != null) {
      Integer statusCode = mapper.getHttpResponseStatusCode(request, response, error);
      // Only codes the classifier flags set ERROR. A null or non-error code falls through to the
      // default handler.
      if (statusCode != null && role.isError(statusCode)) {
        span.setStatus(StatusCode.ERROR);
        return;
      }
    }

    SpanStatusResolver.getDefault().handle(span, request, response, error);
  }
}
