/*
 * Builds a new EventUploader on every get from nine providers, each resolved once per call in
 * constructor order. The static create mirrors the constructor, and newInstance takes resolved
 * values, so the uploader can be made with or without the providers.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;
import javax.inject.Provider;

public final class UploaderFactory implements InstanceFactory<EventUploader> {
    private final Provider<Context> contextProvider;
    private final Provider<BackendLookup> backendLookupProvider;
    private final Provider<EventRepository> eventRepositoryProvider;
    private final Provider<RetryScheduler> retrySchedulerProvider;
    private final Provider<Executor> executorProvider;
    private final Provider<LockGuard> lockGuardProvider;
    /**
     * Two TimeSource providers of the same type. Only their position tells them apart in the
     * constructor, create, newInstance and the EventUploader constructor, so swapping them
     * compiles but exchanges their roles.
     */
    private final Provider<TimeSource> firstTimeSourceProvider;
    private final Provider<TimeSource> secondTimeSourceProvider;
    private final Provider<LogEventDropListener> dropListenerProvider;

    /**
     * Only stores the providers; none is called until get.
     */
    public UploaderFactory(Provider<Context> contextProvider, Provider<BackendLookup> backendLookupProvider,
            Provider<EventRepository> eventRepositoryProvider, Provider<RetryScheduler> retrySchedulerProvider,
            Provider<Executor> executorProvider, Provider<LockGuard> lockGuardProvider,
            Provider<TimeSource> firstTimeSourceProvider, Provider<TimeSource> secondTimeSourceProvider,
            Provider<LogEventDropListener> dropListenerProvider) {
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

    /**
     * Same as new UploaderFactory with the same providers in the same order.
     */
    public static UploaderFactory create(Provider<Context> contextProvider,
            Provider<BackendLookup> backendLookupProvider, Provider<EventRepository> eventRepositoryProvider,
            Provider<RetryScheduler> retrySchedulerProvider, Provider<Executor> executorProvider,
            Provider<LockGuard> lockGuardProvider, Provider<TimeSource> firstTimeSourceProvider,
            Provider<TimeSource> secondTimeSourceProvider, Provider<LogEventDropListener> dropListenerProvider) {
        return new UploaderFactory(contextProvider, backendLookupProvider, eventRepositoryProvider,
                retrySchedulerProvider, executorProvider, lockGuardProvider, firstTimeSourceProvider,
                secondTimeSourceProvider, dropListenerProvider);
    }

    /**
     * Arguments are passed to the EventUploader constructor in the order they are received.
     */
    public static EventUploader newInstance(Context context, BackendLookup backendLookup,
            EventRepository eventRepository, RetryScheduler retryScheduler, Executor executor, LockGuard lockGuard,
            TimeSource firstTimeSource, TimeSource secondTimeSource, LogEventDropListener logEventDropListener) {
        // A constructor call cannot yield null, so no null check is needed.
        return new EventUploader(context, backendLookup, eventRepository, retryScheduler, executor, lockGuard,
                firstTimeSource, secondTimeSource, logEventDropListener);
    }

    @Override
    public EventUploader get() {
        // An exception from any provider stops the call before EventUploader is constructed, and
        // the providers after it are not called.
        return newInstance(this.contextProvider.get(), this.backendLookupProvider.get(),
                this.eventRepositoryProvider.get(), this.retrySchedulerProvider.get(), this.executorProvider.get(),
                this.lockGuardProvider.get(), this.firstTimeSourceProvider.get(),
                this.secondTimeSourceProvider.get(), this.dropListenerProvider.get());
    }
}
