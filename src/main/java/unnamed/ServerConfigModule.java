/*
 * Builds a ServerConfigStore from a preference store, a deserializer, a serializer and a
 * Scheduler. The bind methods return the store passed to them as a reader, a writer and a query,
 * so when they receive the same store, all three views share its state.
 */
package unnamed;

import io.reactivex.Scheduler;

public class ServerConfigModule {

    public ServerConfigStore provideStore(PreferenceStore preferenceStore, Converter2<SerializedData, ServerConfig
                    > deserializer,
                                          Serializer<ServerConfig, SerializedData> serializer, Scheduler scheduler){
        return new ServerConfigStore(preferenceStore, deserializer, serializer, scheduler);
    }

    public Subject2<ServerConfig> bindReader(ServerConfigStore store){
        return store;
    }

    public ResultSink<ServerConfig> bindWriter(ServerConfigStore store){
        return store;
    }

    public Query<ServerConfig> bindQuery(ServerConfigStore store){
        return store;
    }
}
