package unnamed;

import okhttp3.Request;

/**
 * A simple {@link Setter} to set String key/value pairs onto OkHttp's {@link
 * okhttp3.Request.Builder}.
 */
enum OkHttpHeaderSetter implements io.opentelemetry.context.propagation.TextMapSetter<Request.Builder> {
  INSTANCE;

  @Override
  public void set(Request.Builder carrier, String key, String value) {
    // A null builder is ignored silently; no header is set and nothing is thrown.
    if (carrier == null) {
      return;
    }
    carrier.header(key, value);
  }
}
