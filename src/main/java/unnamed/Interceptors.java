/*
 * Holds OkHttp interceptors for tracing. spanInterceptor and traceInterceptor start as
 * pass-throughs that just proceed with the request, and init replaces both with instrumented
 * interceptors. Both replacements share one OkHttpInstrumenter built from the settings and
 * OpenTelemetry. SPAN_INTERCEPTOR and TRACE_INTERCEPTOR are separate fixed interceptors that
 * activate a log context around the rest of the chain.
 */
package unnamed;

import io.opentelemetry.instrumentation.okhttp.v3_0.internal.OkHttpAttributesGetter;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class Interceptors {
    private static final Interceptor PASS_THROUGH = chain -> passThrough(chain);
    /**
     * These public mutable fields are read by reference, so code that reads them before init keeps
     * the pass-through instance. init must therefore run before clients pick them up.
     */
    public static Interceptor spanInterceptor = PASS_THROUGH;
    public static Interceptor traceInterceptor = PASS_THROUGH;

    public static final Interceptor SPAN_INTERCEPTOR = chain -> interceptWithSpan(chain);
    public static final Interceptor TRACE_INTERCEPTOR = chain -> interceptWithTrace(chain);

    public static void init(InterceptorSettings settings, OpenTelemetry openTelemetry) {
        // The span customizer is built by configure from the settings' span factory alone; the
        // customizer argument it receives is not used in building it.
        OkHttpInstrumenter<Interceptor.Chain, Response> instrumenter =
            OkHttpTelemetryFactory.create(openTelemetry)
                .withRequestHeaders(settings.getRequestHeaders())
                .withResponseHeaders(settings.getResponseHeaders())
                .withSpanFactory(settings.getSpanFactory())
                .withSpanCustomizer(customizer -> configure(settings, customizer))
                .addAttributesExtractor(
                    HttpAttributesExtractor.create(
                        OkHttpAttributesGetter.INSTANCE, settings.getExtractorOptions()))
                .withSpanNameExtractor(settings.getSpanNameExtractor())
                .build();

        spanInterceptor = new OkHttpSpanInterceptor(instrumenter);
        // The trace interceptor also receives the propagators from the same OpenTelemetry instance
        // that the instrumenter was built with.
        traceInterceptor = new TracingInterceptor(instrumenter, openTelemetry.getPropagators());
    }

    private static SpanCustomizer configure(
            InterceptorSettings settings,
            SpanCustomizer customizer
    ) {
        return SpanCustomizers.create(OkHttpAttributesGetter.INSTANCE)
                        .withSpanFactory(settings.getSpanFactory())
                        .build();
    }

    private static Response passThrough(Interceptor.Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }

    private static Response interceptWithSpan(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        LogContext requestContext = RequestContexts.get(request);
        // If no context is attached to the request, the chain proceeds with nothing activated.
        if (requestContext != null) {
            // try-with-resources closes the scope whether proceed returns or throws, so the
            // context is active only for the rest of the chain.
            try (Scope scopedContext = requestContext.activate()) {
                return chain.proceed(request);
            }
        }
        return chain.proceed(request);
    }

    private static Response interceptWithTrace(Interceptor.Chain chain) throws IOException {
        // Wraps whatever context is current on the calling thread and keeps it active only while
        // proceed runs.
        try (Scope scopedContext = LogContexts.wrap(LogContext.current()).activate()) {
            return chain.proceed(chain.request());
        }
    }
}
