/*
 * Holder for the settings an LaunchDarkly Android client is built with: mobile key, environment,
 * LDConfig, evaluation context, event recorder, executor, server URLs and three mode flags. Every
 * field is final and set once by the main constructor. The copy constructor and withContext both
 * pass through that constructor, so adding a field means updating all three argument lists in the
 * same order. Copies share the referenced objects rather than duplicating them.
 */
package unnamed;

import com.launchdarkly.sdk.LDContext;
import com.launchdarkly.sdk.android.LDConfig;

public class LDClientSettings {
    private final ClientEnvironment environment;
    private final Logger5 dataSource;
    private final LDConfig config;
    private final EventRecorder eventProcessor;
    private final String applicationId;
    private final LDContext context;
    private final BackgroundExecutor executor;
    private final String mobileKey;
    private final ServerUrls flagStore;
    private final boolean backgroundEnabled;
    private final boolean evaluationEnabled;
    private final boolean offlineMode;
    /**
     * The boxed Boolean type lets this hold null as well as true and false.
     */
    private final Boolean autoAttribution;

    /**
     * Parameter order differs from field order and several parameters share a type, so callers
     * must pass values by position with care. For example, backgroundEnabled comes seventh, after
     * applicationId and before context.
     */
    public LDClientSettings(String mobileKey, ClientEnvironment environment, Logger5 dataSource, LDConfig config,
                     EventRecorder eventProcessor, String applicationId, boolean backgroundEnabled,
                     LDContext context, BackgroundExecutor executor, boolean evaluationEnabled,
                     Boolean autoAttribution, ServerUrls flagStore, boolean offlineMode) {
        this.mobileKey = mobileKey;
        this.environment = environment;
        this.dataSource = dataSource;
        this.config = config;
        this.eventProcessor = eventProcessor;
        this.applicationId = applicationId;
        this.backgroundEnabled = backgroundEnabled;
        this.context = context;
        this.executor = executor;
        this.evaluationEnabled = evaluationEnabled;
        this.autoAttribution = autoAttribution;
        this.flagStore = flagStore;
        this.offlineMode = offlineMode;
    }

    public Logger5 getDataSource() {
        return dataSource;
    }

    public LDConfig getConfig() {
        return config;
    }

    public EventRecorder getEventProcessor() {
        return eventProcessor;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public ClientEnvironment getEnvironment() {
        return environment;
    }

    public LDContext getContext() {
        return context;
    }

    public BackgroundExecutor getExecutor() {
        return executor;
    }

    public String getMobileKey() {
        return mobileKey;
    }

    public ServerUrls getFlagStore() {
        return flagStore;
    }

    public boolean isBackgroundEnabled() {
        return backgroundEnabled;
    }

    public boolean isEvaluationEnabled() {
        return evaluationEnabled;
    }

    public boolean isOfflineMode() {
        return offlineMode;
    }

    /**
     * Returns a copy of these settings with the given context.
     *
     * @return new settings
     */
    protected LDClientSettings withContext(LDContext context) {
        // Every value except context is taken from this instance. The parameter shadows the field,
        // so the argument is used here, not this.context.
        return new LDClientSettings(
                mobileKey,
                environment,
                dataSource,
                config,
                eventProcessor,
                applicationId,
                backgroundEnabled,
                context,
                executor,
                evaluationEnabled,
                autoAttribution,
                flagStore,
                offlineMode);
    }

    /**
     * Creates a copy of the given settings.
     */
    protected LDClientSettings(LDClientSettings other) {
        // Uses the same argument order as withContext and passes each field of other unchanged.
        this(other.mobileKey,
                other.environment,
                other.dataSource,
                other.config,
                other.eventProcessor,
                other.applicationId,
                other.backgroundEnabled,
                other.context,
                other.executor,
                other.evaluationEnabled,
                other.autoAttribution,
                other.flagStore,
                other.offlineMode);
    }
}
