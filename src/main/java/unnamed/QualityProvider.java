/*
 * Builds a QualityRepository from QualityModule with four dependencies, each pulled from its own
 * provider when get is called. The static provideQuality lets callers pass ready instances
 * instead, and both routes fail on a null result.
 */
package unnamed;

import io.reactivex.Scheduler;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class QualityProvider implements Factory<QualityRepository> {
    private final Provider<ConfigStore> configProvider;
    /**
     * loggerProvider yields the TimeSource argument, and clockProvider below the Scheduler
     * argument, of provideQualityRepository.
     */
    private final Provider<TimeSource> loggerProvider;
    private final Provider<Scheduler> clockProvider;
    private final QualityModule module;
    /**
     * Yields the DateTimeParser argument.
     */
    private final Provider<DateTimeParser> sessionProvider;

    public QualityProvider(QualityModule module, Provider<ConfigStore> configProvider, Provider<DateTimeParser> sessionProvider, Provider<TimeSource> loggerProvider, Provider<Scheduler> clockProvider) {
        this.module = module;
        this.configProvider = configProvider;
        this.sessionProvider = sessionProvider;
        this.loggerProvider = loggerProvider;
        this.clockProvider = clockProvider;
    }

    public static QualityProvider create(QualityModule module, Provider<ConfigStore> configProvider, Provider<DateTimeParser> sessionProvider, Provider<TimeSource> loggerProvider, Provider<Scheduler> clockProvider) {
        return new QualityProvider(module, configProvider, sessionProvider, loggerProvider, clockProvider);
    }

    public static QualityRepository provideQuality(QualityModule module, ConfigStore configStore, DateTimeParser dateTimeParser, TimeSource timeSource, Scheduler scheduler) {
        return Preconditions.checkNotNullFromProvides(module.provideQualityRepository(configStore, dateTimeParser, timeSource, scheduler));
    }

    @Override
    public QualityRepository get() {
        // Each get fetches once from every provider, left to right: ConfigStore, DateTimeParser,
        // TimeSource, then Scheduler.
        return provideQuality(this.module, this.configProvider.get(), this.sessionProvider.get(), this.loggerProvider.get(), this.clockProvider.get());
    }
}
