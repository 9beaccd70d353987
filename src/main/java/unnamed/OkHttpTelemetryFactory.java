/*
 * Creates an OpenTelemetry instrumenter for OkHttp interceptor chains and responses under the
 * okhttp-3.0 instrumentation name, taking HTTP attributes from OkHttpAttributesGetter.
 */
package unnamed;

import io.opentelemetry.instrumentation.okhttp.v3_0.internal.OkHttpAttributesGetter;

import okhttp3.Interceptor;
import okhttp3.Response;

public class OkHttpTelemetryFactory {

  public static Instrumenter<Interceptor.Chain, Response> create(OpenTelemetry openTelemetry) {
    return Instrumenter.create(
        "io.opentelemetry.okhttp-3.0",
        openTelemetry,
        OkHttpAttributesGetter.INSTANCE);
  }
}
