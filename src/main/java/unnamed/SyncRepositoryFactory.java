package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class SyncRepositoryFactory implements Factory<SyncRepository> {
    private final Provider3<CoroutineContext> coroutineContextProvider;

    private final Provider3<RemoteDataSource> remoteDataSourceProvider;

    private final Provider3<LocalDataStore> localDataStoreProvider;

    private final Provider3<DataMapper> dataMapperProvider;

    private final Provider3<SessionManager> sessionManagerProvider;

    public SyncRepositoryFactory(Provider3<CoroutineContext> coroutineContextProvider, Provider3<RemoteDataSource> remoteDataSourceProvider, Provider3<LocalDataStore> localDataStoreProvider, Provider3<DataMapper> dataMapperProvider, Provider3<SessionManager> sessionManagerProvider) {
        this.coroutineContextProvider = coroutineContextProvider;
        this.remoteDataSourceProvider = remoteDataSourceProvider;
        this.localDataStoreProvider = localDataStoreProvider;
        this.dataMapperProvider = dataMapperProvider;
        this.sessionManagerProvider = sessionManagerProvider;
    }

    public static SyncRepositoryFactory create(Provider3<CoroutineContext> coroutineContextProvider, Provider3<RemoteDataSource> remoteDataSourceProvider, Provider3<LocalDataStore> localDataStoreProvider, Provider3<DataMapper> dataMapperProvider, Provider3<SessionManager> sessionManagerProvider) {
        return new SyncRepositoryFactory(coroutineContextProvider, remoteDataSourceProvider, localDataStoreProvider, dataMapperProvider, sessionManagerProvider);
    }

    public static SyncRepository newInstance(CoroutineContext coroutineContext, RemoteDataSource remoteDataSource, LocalDataStore localDataStore, DataMapper dataMapper, ValueProvider<SessionManager> valueProvider) {
        return new SyncRepository(coroutineContext, remoteDataSource, localDataStore, dataMapper, valueProvider);
    }

    @Override
    public SyncRepository get() {
        return newInstance(coroutineContextProvider.get(), remoteDataSourceProvider.get(), localDataStoreProvider.get(), dataMapperProvider.get(), DoubleCheckProvider.lazy(sessionManagerProvider));
    }
}
