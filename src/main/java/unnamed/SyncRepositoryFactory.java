/*
 * Creates a new SyncRepository on each get from five providers. Four dependencies are resolved at
 * once. The session manager provider is passed on wrapped by DoubleCheckProvider.lazy, so it is
 * not called while the repository is being built.
 */
package unnamed;

import javax.inject.Provider;
import kotlin.coroutines.CoroutineContext;

public final class SyncRepositoryFactory implements Factory<SyncRepository> {
    private final Provider<CoroutineContext> coroutineContextProvider;

    private final Provider<RemoteDataSource> remoteDataSourceProvider;

    private final Provider<LocalDataStore> localDataStoreProvider;

    private final Provider<DataMapper> dataMapperProvider;

    private final Provider<SessionManager> sessionManagerProvider;

    public SyncRepositoryFactory(Provider<CoroutineContext> coroutineContextProvider, Provider<RemoteDataSource> remoteDataSourceProvider, Provider<LocalDataStore> localDataStoreProvider, Provider<DataMapper> dataMapperProvider, Provider<SessionManager> sessionManagerProvider) {
        this.coroutineContextProvider = coroutineContextProvider;
        this.remoteDataSourceProvider = remoteDataSourceProvider;
        this.localDataStoreProvider = localDataStoreProvider;
        this.dataMapperProvider = dataMapperProvider;
        this.sessionManagerProvider = sessionManagerProvider;
    }

    /**
     * Equivalent to calling the constructor with the same providers.
     */
    public static SyncRepositoryFactory create(Provider<CoroutineContext> coroutineContextProvider, Provider<RemoteDataSource> remoteDataSourceProvider, Provider<LocalDataStore> localDataStoreProvider, Provider<DataMapper> dataMapperProvider, Provider<SessionManager> sessionManagerProvider) {
        return new SyncRepositoryFactory(coroutineContextProvider, remoteDataSourceProvider, localDataStoreProvider, dataMapperProvider, sessionManagerProvider);
    }

    /**
     * For callers that already hold resolved values; the session manager still arrives as a
     * ValueProvider, not a SessionManager.
     */
    public static SyncRepository newInstance(CoroutineContext coroutineContext, RemoteDataSource remoteDataSource, LocalDataStore localDataStore, DataMapper dataMapper, ValueProvider<SessionManager> valueProvider) {
        return new SyncRepository(coroutineContext, remoteDataSource, localDataStore, dataMapper, valueProvider);
    }

    @Override
    public SyncRepository get() {
        // sessionManagerProvider.get() is not called here. Each get calls lazy again and builds a
        // new SyncRepository.
        return newInstance(coroutineContextProvider.get(), remoteDataSourceProvider.get(), localDataStoreProvider.get(), dataMapperProvider.get(), DoubleCheckProvider.lazy(sessionManagerProvider));
    }
}
