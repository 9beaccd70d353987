/*
 * OkHttp interceptor that asks a tracer whether to trace each call. If so, it starts a child
 * context, injects its propagation headers into a copy of the request, and runs the call with that
 * context active. The response or exception then goes back to the tracer in a finally block.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class TracingInterceptor implements Interceptor {
   private final ContextPropagation propagator;
   private final RequestTracer<Chain, Response> tracer;

   public TracingInterceptor(RequestTracer<Chain, Response> tracer, ContextPropagation propagator) {
      this.tracer = tracer;
      this.propagator = propagator;
   }

   private Request injectHeaders(Request request, LogContext context) {
      Request.Builder builder = request.newBuilder();
      this.propagator.textPropagator().inject(context, builder, OkHttpHeaderSetter.INSTANCE);
      return builder.build();
   }

   @Override
   public Response intercept(Chain chain) throws IOException {
      Request request = chain.request();
      LogContext currentContext = LogContext.current();
      // Untraced calls go through unchanged, with no headers added and no finish call.
      if (!this.tracer.shouldTrace(currentContext, chain)) {
         return chain.proceed(chain.request());
      }

      LogContext childContext = this.tracer.begin(currentContext, chain);
      // OkHttp requests are immutable, so headers go into a rebuilt copy and the original request
      // stays as is.
      Request currentRequest = this.injectHeaders(request, childContext);
      Response response = null;
      Exception error = null;

      // the span ends with whatever response or exception the call produced
      try (ContextScope scope = childContext.activate()) {
         response = chain.proceed(currentRequest);
      } catch (Exception e) {
         error = e;
         throw e;
      } finally {
         // Runs after the scope is closed, since try-with-resources closes resources before
         // finally runs; finish gets a null response when the call threw.
         this.tracer.finish(childContext, chain, response, error);
      }

      return response;
   }
}
