/*
 * Holds a request's URL and headers, built through the nested Builder. The Builder collects
 * headers and a URL; its build method refuses a missing URL, and the request constructor calls
 * build once on the accumulated header builder.
 */
package unnamed;

public final class HttpRequest2 {

  private final RequestUrl url;
  private final RequestHeaders headers;

  private HttpRequest2(final Builder builder) {
    url = builder.url;
    headers = builder.headersBuilder.build();
  }

  public RequestHeaders getHeaders() {
    return headers;
  }

  public RequestUrl getUrl() {
    return url;
  }

  @Override
  public String toString() {
    // Prints only the URL; headers never appear in the output.
    return "Request{" + "url=" + url + '}';
  }

  public static class Builder {

    private RequestUrl url;
    private RequestHeaders.Builder headersBuilder = new RequestHeaders.Builder();

    public HttpRequest2 build() {
      if (url == null) throw new IllegalStateException("url == null");
      return new HttpRequest2(this);
    }

    public Builder addHeader(final String name, final String value) {
      headersBuilder.add(name, value);
      return this;
    }

    public Builder setUrl(final RequestUrl url) {
      // Null is rejected here with IllegalArgumentException, while a URL that was never set only
      // surfaces later as IllegalStateException from build.
      if (url == null) {
        throw new IllegalArgumentException("url == null");
      }
      this.url = url;
      return this;
    }
  }
}
