package unnamed

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Reads and writes the config through a repository built on the given data store, and notifies
 * each added listener only when the repository's set reports a change.
 */
class ConfigManager(dataStore: DataStore) {
    /**
     * Copy-on-write, so the loop in updateConfig walks a snapshot, and a listener added during
     * notification does not break it.
     */
    private val listeners: CopyOnWriteArrayList<ApiConfig.ConfigListener> = CopyOnWriteArrayList()
    private val configRepository: ConfigRepository = ConfigRepository(dataStore)

    fun getConfig(): Config = configRepository.get()

    /**
     * Notifies the listeners if the config was changed.
     */
    fun updateConfig(config: Config) {
        if (configRepository.set(config))
            listeners.forEach { listener -> listener.onConfigUpdated() }
    }

    fun addListener(listener: ApiConfig.ConfigListener) {
        listeners.add(listener)
    }
}
