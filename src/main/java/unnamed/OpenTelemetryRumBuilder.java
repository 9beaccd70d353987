/*
 * Assembles a telemetry Sdk and wraps it in an OpenTelemetryRum. build() turns CacheOptions flags
 * into processors and tracer customizers, then builds tracer, meter and logger providers from the
 * configuration resource plus the queued customizers. Configurators receive the finished Sdk
 * before it goes to RumBuilder. The span and metric pipelines get buffered exporters up front; the
 * real exporters, passed through the composed customizers and optionally fronted by disk caches,
 * are built on AsyncTask's thread pool and set as the buffers' delegates. Service objects come
 * from one lazily created ServiceContainer, used both during build and by that background task.
 */
package unnamed;

import android.app.Application;
import android.os.AsyncTask;
import io.opentelemetry.android.OpenTelemetryRum;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import kotlin.jvm.functions.Function0;
import io.opentelemetry.api.metrics.*;
import io.opentelemetry.sdk.metrics.export.*;
import io.opentelemetry.sdk.trace.export.*;
import io.opentelemetry.semconv.*;

/**
 * Collects settings for a telemetry SDK and the OpenTelemetryRum it wraps. build() may run only once, and most
 * setters throw once it has started.
 */
public final class OpenTelemetryRumBuilder {
    private final Application application;
    private final CacheOptions options;
    /**
     * Built by create() from options.getDuration(); the same tracker goes to SessionManager2 when
     * build makes a session provider, and to RumBuilder.
     */
    private final SessionTimeoutTracker idProvider;
    /**
     * Resource set on the tracer, meter and logger provider builders; the Sdk's own resource comes
     * separately from createResource().
     */
    private Resource3 configuration;
    /**
     * build() fills this from SessionManager2 when it is null, then passes it as the Labelled
     * argument to both the tracer and meter builders.
     */
    private SessionProvider sessionProvider;
    /**
     * Applied in insertion order by buildTracerProvider, each receiving the builder returned by
     * the previous one.
     */
    private final List<BiFunction<PipelineBuilder, Application, PipelineBuilder>> tracerCustomizers = new ArrayList<>();
    /**
     * Filled by addLoggerCustomizer and applied in order by buildLoggerProvider.
     */
    private final List<BiFunction<PipelineBuilder2, Application, PipelineBuilder2>> meterCustomizers = new ArrayList<>();
    /**
     * Applied in order by buildMeterProvider, after the exporter reader has been added.
     */
    private final List<BiFunction<MeterProviderBuilder, Application, MeterProviderBuilder>> loggerCustomizers =
            new ArrayList<>();

    /**
     * Each Module is registered on the RumBuilder through addInstrumentation, in list order, just
     * before rumBuilder.build().
     */
    private final List<Module> postBuildHooks = new ArrayList<>();
    /**
     * Each receives the finished Sdk before the RumBuilder is created.
     */
    private final List<Consumer<Sdk>> configurators = new ArrayList<>();
    /**
     * Starts as identity; customizeSpanExporter wraps it so the earliest customizer is applied
     * first to the default exporter.
     */
    private Function<? super SpanExporter, ? extends SpanExporter> spanExporterCustomizer =
            ignore -> ignore;
    private Function<? super MetricExporter, ? extends MetricExporter>
            metricExporterCustomizer = ignore -> ignore;
    private Function<? super Resource, ? extends Resource> resourceCustomizer = ignore -> ignore;
    /**
     * Created on the first updateDiskExportState call and reused after that.
     */
    private ActionCallback diskExporter;
    private boolean built = false;
    private ServiceContainer exporterConfig;

    /**
     * Creates the ServiceContainer from the application on first use and caches it; requireNonNull
     * turns a null result from create into a NullPointerException.
     */
    private ServiceContainer getExporterConfig() {
        if (exporterConfig == null) {
            this.exporterConfig = ServiceLocator2.Companion.create(application);
        }
        return Objects.requireNonNull(exporterConfig);
    }

    OpenTelemetryRumBuilder(
            Application application, CacheOptions options, SessionTimeoutTracker idProvider) {
        this.application = application;
        this.idProvider = idProvider;
        this.configuration = ResourceFactory.create(application);
        this.options = options;
    }

    /**
     * Runs in the background task. It builds the customized span and metric exporters. When disk
     * export is enabled, it puts a disk cache in front of each, and disk exporters over the
     * uncached originals form an OfflineSignalStore. On IOException the error is logged and
     * diskStore stays null. The resulting exporters become the delegates of the buffers made in
     * build, and whether a store exists decides which disk-export callback runs.
     */
    private void initializeExporters(
            ProcessorRegistry registry, BufferedSpanExporter buffered, BufferedLogExporter deferred) {
        RumOptions rum = options.getOptions();
        SpanExporter exporter = buildSpanExporter();
        MetricExporter logDelegate = buildMetricExporter();

        OfflineSignalStore diskStore = null;
        if (rum.isDiskExportEnabled()) {
            try {
                CachePolicy diskConfig = buildDiskConfig();
                SpanDiskCache spanDisk = SpanDiskCache.create(exporter, diskConfig);
                // Holds the exporter from before wrapping, because the disk exporter below is
                // built on it rather than on the cache.
                SpanExporter spanDelegate = exporter;
                exporter = spanDisk;
                MetricDiskCache metricDisk = MetricDiskCache.create(logDelegate, diskConfig);
                MetricExporter metricDelegate = logDelegate;
                logDelegate = metricDisk;

                diskStore =
                        new OfflineSignalStore(
                                SpanDiskExporter.create(spanDelegate, diskConfig),
                                null,
                                LogDiskExporter.create(metricDelegate, diskConfig));
            } catch (IOException ex) {
                io.sentry.android.core.r0.e("OpenTelemetryRum", "Could not initialize disk exporters.", ex);
            }
        }
        // The registry and the span buffer get the same final span exporter; the metric buffer
        // handed to the meter provider gets the final metric exporter.
        registry.setSpanExporter(exporter);
        deferred.setDelegate(logDelegate);
        buffered.setDelegate(exporter);
        updateDiskExportState(diskStore);
    }

    /**
     * Composes prev first, then next. After customizeMetricExporter(a) and then
     * customizeMetricExporter(b), the stored function maps e to b(a(e)), with the initial identity
     * at the front.
     */
    private static MetricExporter chainCustomizer(
            Function prev,
            Function<? super MetricExporter, ? extends MetricExporter> next,
            MetricExporter exporter) {
        return next.apply((MetricExporter) prev.apply(exporter));
    }

    /**
     * Same composition order as chainCustomizer, for span exporters.
     */
    private static SpanExporter chainSpanExporterCustomizer(
            Function prev,
            Function<? super SpanExporter, ? extends SpanExporter> next,
            SpanExporter exporter) {
        return next.apply((SpanExporter) prev.apply(exporter));
    }

    /**
     * Adds a SessionSpanProcessor fed by the container's session id provider; the Application
     * argument is unused.
     */
    private PipelineBuilder addSessionProcessor(PipelineBuilder tp, Application app) {
        ActiveSessionProvider sessionIdProvider = getExporterConfig().getSessionIdProvider();
        return tp.addListener(new SessionSpanProcessor(sessionIdProvider));
    }

    private static PipelineBuilder addExporterProcessor(
            LazyExporter exporter, PipelineBuilder tp, Application ignore) {
        return tp.addListener(exporter);
    }

    /**
     * Adds the analytics span processor built from the container's analytics source; the
     * Application argument is unused.
     */
    private PipelineBuilder addAnalyticsProcessor(PipelineBuilder tp, Application ignore) {
        AnalyticsSource source = getExporterConfig().getAnalyticsSource();
        return tp.addListener(AnalyticsSpanProcessorFactory.create(source));
    }

    private static void acceptConfig(Sdk config, Consumer consumer) {
        consumer.accept(config);
    }

    /**
     * Body of the thread-pool task started in build(); it only forwards to initializeExporters.
     */
    private void initializeAsync(
            ProcessorRegistry registry,
            BufferedSpanExporter buffered,
            BufferedLogExporter deferred) {
        initializeExporters(registry, buffered, deferred);
    }

    /**
     * Without a store (disk export off or failed to set up), the callback's onStart() runs. With a
     * store, it is activated first and then onFinish() runs. The callback is created once, around
     * a PeriodicRumExportWorker and a lifecycle supplier.
     */
    private void updateDiskExportState(OfflineSignalStore store) {
        if (diskExporter == null) {
            // The method reference evaluates getExporterConfig() now and calls getLifecycle only
            // when the supplier is invoked.
            Function0<AppLifecycle> lifecycle = getExporterConfig()::getLifecycle;

            diskExporter =
                    new DiskExportCallback(new PeriodicRumExportWorker(lifecycle), lifecycle);
        }

        ActionCallback localExporter = diskExporter;
        Objects.requireNonNull(localExporter);
        var callback = (ActionCallback) localExporter;

        if (store == null) {
            callback.onStart();
        } else {
            OfflineSignalStore.activate(store);

            callback.onFinish();
        }
    }


    /**
     * Maps option flags onto processors and tracer customizers. Because build() calls this after
     * all user setters, these customizers are appended after user ones and run last in
     * buildTracerProvider.
     */
    private void addCoreProcessors(ProcessorRegistry registry) {
        if (options.isUseNetwork()) {
            registry.addCacheProcessors(options);
        }
        registry.addBaseProcessors();
        if (options.hasContent()) {
            // The supplier is wrapped once here, and the same LazyExporter is captured by the
            // customizer lambda.
            LazyExporter exporter = LazyExporter.of(options.getSupplier());
            addTracerCustomizer((tp, app) -> addExporterProcessor(exporter, tp, app));
        }
        if (options.isUseStaleCache()) {
            addTracerCustomizer(this::addAnalyticsProcessor);
            registry.addAnalyticsProcessors();
        }
        if (options.isUseDiskCache()) {
            addTracerCustomizer(this::addSessionProcessor);
        }
    }

    private static Resource defaultResource() {
        return Resource.create(ServiceAttributes.defaults(), DeviceAttributes.current());
    }

    /**
     * Service and device default attributes, passed through resourceCustomizer, which starts as
     * identity.
     */
    private ResourceProvider createResource() {
        var aggregated = defaultResource();
        return ResourceProvider.of(resourceCustomizer.apply(aggregated));
    }

    /**
     * Processor order: label, session id and attribute processors, then the reader for the given
     * exporter, then each customizer in turn on the builder it returns.
     */
    private MeterProvider buildMeterProvider(Labelled logClock, Application app, MetricExporter exporter) {
        MeterProviderBuilder provider = MeterProvider.builder()
                .setResource(configuration)
                .addProcessor(new LabelledMetricAttribute(logClock))
                .addProcessor(new SessionIdMetricProcessor(getExporterConfig().getSessionIdProvider()))
                .addProcessor(new AttributesLogProcessor(options.getSupplier()));

        provider.addProcessor(MetricReaderBuilder.create(exporter).build());
        for (var customizer : loggerCustomizers) {
            provider = customizer.apply(provider, app);
        }

        return provider.build();
    }

    /**
     * Called from initializeExporters, so the composed customizers run on the background thread
     * rather than during build().
     */
    private MetricExporter buildMetricExporter() {
        var base = DefaultMetricExporter.create();
        return metricExporterCustomizer.apply(base);

    }

    /**
     * Only the configuration resource is set before the customizers stored by addLoggerCustomizer
     * run.
     */
    private LoggerProvider buildLoggerProvider(Application app) {
        PipelineBuilder2 builder = LoggerProvider.builder()
                .setResource(configuration);

        for (var customizer : meterCustomizers) {
            builder = customizer.apply(builder, app);
        }

        return builder.build();
    }

    private SpanExporter buildSpanExporter() {
        var base = DefaultSpanExporter.create();
        return spanExporterCustomizer.apply(base);
    }

    /**
     * The LabelledSpanProcessor is added before the exporting processor, and customizers follow,
     * so they receive a builder already holding both.
     */
    private Pipeline buildTracerProvider(Labelled logClock, Application app, SpanExporter exporter) {
        PipelineBuilder builder = Pipeline.builder()
                .setResource(configuration)
                .addListener(new LabelledSpanProcessor(logClock));

        builder.addListener(SpanProcessorBuilder.create(exporter).build());
        for (var customizer : tracerCustomizers) {
            builder = customizer.apply(builder, app);
        }

        return builder.build();
    }

    private void checkNotBuilt() {
        if (built) {
            throw new IllegalStateException("This method cannot be called after calling build");
        }
    }

    /**
     * Creates the builder with a SessionTimeoutTracker sized by options.getDuration().
     */
    public static OpenTelemetryRumBuilder create(
            Application application, CacheOptions options) {
        return new OpenTelemetryRumBuilder(
                application, options, new SessionTimeoutTracker(options.getDuration()));
    }

    /**
     * Takes directory, file system, clock and serializer keys from DiskConfigFactory, and entry,
     * byte and timeout limits from RumOptions. An IOException here reaches initializeExporters,
     * which logs it and continues without a disk store.
     */
    private CachePolicy buildDiskConfig() throws IOException {
        LoggingService logging = getExporterConfig().getLoggingService();
        NetworkService network = getExporterConfig().getNetworkService();
        RumOptions o =  options.getOptions();

        DiskConfigFactory diskConfigFactory = new DiskConfigFactory(network,logging,o);
        return CachePolicy.builder()
                .setDirectory(diskConfigFactory.getDirectory())
                .setFileSystem(diskConfigFactory.getFileSystem())
                .setClock(diskConfigFactory.getClock())
                .setMaxEntries(o.getMaxEntries())
                .setMaxBytes(o.getMaxBytes())
                .setTimeout(o.getTimeout())
                .setSerializer(new KeysetSerializer(diskConfigFactory.getSerializerKeys()))
                .build();
    }

    /**
     * Affects only the provider builders; the Sdk resource from createResource() does not use it.
     */
    public OpenTelemetryRumBuilder setConfiguration(Resource3 resource) {
        checkNotBuilt();
        this.configuration = resource;
        return this;
    }

    /**
     * Composes next after all earlier metric exporter customizers, in the order shown in
     * chainCustomizer.
     */
    public OpenTelemetryRumBuilder customizeMetricExporter(
            Function<? super MetricExporter, ? extends MetricExporter> next) {
        checkNotBuilt();
        Function prev = this.metricExporterCustomizer;
        this.metricExporterCustomizer =
                exporter -> OpenTelemetryRumBuilder.chainCustomizer(prev, next, exporter);
        return this;
    }

    /**
     * Stored in meterCustomizers, which buildLoggerProvider applies.
     */
    public OpenTelemetryRumBuilder addLoggerCustomizer(
            BiFunction<PipelineBuilder2, Application, PipelineBuilder2> customizer) {
        checkNotBuilt();
        meterCustomizers.add(customizer);
        return this;
    }

    /**
     * A null customizer is rejected with a NullPointerException before the built check runs.
     */
    public OpenTelemetryRumBuilder customizeSpanExporter(
            Function<? super SpanExporter, ? extends SpanExporter> next) {
        Objects.requireNonNull(next, "spanExporterCustomizer");
        checkNotBuilt();
        Function prev = this.spanExporterCustomizer;
        this.spanExporterCustomizer =
                exporter -> OpenTelemetryRumBuilder.chainSpanExporterCustomizer(prev, next, exporter);
        return this;
    }

    /**
     * Does not call checkNotBuilt. build() sets built to true before addCoreProcessors adds its
     * customizers through this method, so a check here would make build() throw.
     */
    public OpenTelemetryRumBuilder addTracerCustomizer(
            BiFunction<PipelineBuilder, Application, PipelineBuilder> customizer) {
        tracerCustomizers.add(customizer);
        return this;
    }

    public OpenTelemetryRum build() {
        if (built) {
            throw new IllegalStateException("You cannot call build multiple times");
        }
        // Set first, so a second call throws even if this one fails partway through.
        built = true;
        var processorRegistry = ProcessorRegistry.get();
        addCoreProcessors(processorRegistry);
        // These buffers are handed to the pipelines now; their delegates are set later by
        // initializeExporters.
        var logDelegate = new BufferedLogExporter();
        var exporter = new BufferedSpanExporter();

        if (sessionProvider == null) {
            sessionProvider = SessionManager2.create(idProvider, options.getDuration().toNanos());
        }
        var sdk =
                Sdk.builder()
                        .setTracerProvider(buildTracerProvider(
                                sessionProvider,
                                application,
                                exporter))
                        .setMeterProvider(buildMeterProvider(
                                sessionProvider,
                                application,
                                logDelegate))
                        .setLoggerProvider(buildLoggerProvider(application))
                        .setResource(createResource())
                        .build();
        // Configurators see the Sdk before it is passed to RumBuilder.
        configurators.forEach(config -> acceptConfig(sdk, config));

        var rumBuilder = new RumBuilder(
                application,
                sdk,
                idProvider,
                sessionProvider,
                options.isAllowBackground(),
                getExporterConfig()
        );

        // Exporter setup, including any disk I/O, runs off the calling thread. build() returns
        // without waiting, so the buffers may have no delegate yet when the returned object is
        // first used.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> initializeAsync(processorRegistry, exporter, logDelegate));

        postBuildHooks.forEach(rumBuilder::addInstrumentation);
        return rumBuilder.build();
    }
}
