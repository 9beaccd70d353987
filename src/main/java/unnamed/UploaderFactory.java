package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class UploaderFactory implements InstanceFactory<EventUploader> {
    private final Provider3<Context> contextProvider;
    private final Provider3<BackendLookup> backendLookupProvider;
    private final Provider3<EventRepository> eventRepositoryProvider;
    private final Provider3<RetryScheduler> retrySchedulerProvider;
    private final Provider3<Executor> executorProvider;
    private final Provider3<LockGuard> lockGuardProvider;
    private final Provider3<TimeSource> firstTimeSourceProvider;
    private final Provider3<TimeSource> secondTimeSourceProvider;
    private final Provider3<LogEventDropListener> dropListenerProvider;

    public UploaderFactory(Provider3<Context> contextProvider, Provider3<BackendLookup> backendLookupProvider,
            Provider3<EventRepository> eventRepositoryProvider, Provider3<RetryScheduler> retrySchedulerProvider,
            Provider3<Executor> executorProvider, Provider3<LockGuard> lockGuardProvider,
            Provider3<TimeSource> firstTimeSourceProvider, Provider3<TimeSource> secondTimeSourceProvider,
            Provider3<LogEventDropListener> dropListenerProvider) {
        this.contextProvider = contextProvider;
        this.backendLookupProvider = backendLookupProvider;
        this.eventRepositoryProvider = eventRepositoryProvider;
        this.retrySchedulerProvider = retrySchedulerProvider;
        this.executorProvider = executorProvider;
        this.lockGuardProvider = lockGuardProvider;
        this.firstTimeSourceProvider = firstTimeSourceProvider;
        this.secondTimeSourceProvider = secondTimeSourceProvider;
        this.dropListenerProvider = dropListenerProvider;
    }

    public static UploaderFactory create(Provider3<Context> contextProvider,
            Provider3<BackendLookup> backendLookupProvider, Provider3<EventRepository> eventRepositoryProvider,
            Provider3<RetryScheduler> retrySchedulerProvider, Provider3<Executor> executorProvider,
            Provider3<LockGuard> lockGuardProvider, Provider3<TimeSource> firstTimeSourceProvider,
            Provider3<TimeSource> secondTimeSourceProvider, Provider3<LogEventDropListener> dropListenerProvider) {
        return new UploaderFactory(contextProvider, backendLookupProvider, eventRepositoryProvider,
                retrySchedulerProvider, executorProvider, lockGuardProvider, firstTimeSourceProvider,
                secondTimeSourceProvider, dropListenerProvider);
    }

    public static EventUploader newInstance(Context context, BackendLookup backendLookup,
            EventRepository eventRepository, RetryScheduler retryScheduler, Executor executor, LockGuard lockGuard,
            TimeSource firstTimeSource, TimeSource secondTimeSource, LogEventDropListener logEventDropListener) {
        return new EventUploader(context, backendLookup, eventRepository, retryScheduler, executor, lockGuard,
                firstTimeSource, secondTimeSource, logEventDropListener);
    }

    @Override
    public EventUploader get() {
        return newInstance(this.contextProvider.get(), this.backendLookupProvider.get(),
                this.eventRepositoryProvider.get(), this.retrySchedulerProvider.get(), this.executorProvider.get(),
                this.lockGuardProvider.get(), this.firstTimeSourceProvider.get(),
                this.secondTimeSourceProvider.get(), this.dropListenerProvider.get());
    }
}
