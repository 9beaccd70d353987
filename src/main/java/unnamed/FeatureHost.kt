package unnamed

interface FeatureHost : SavedStateSource, EventSource {
    fun getStateFlow(): MutableEventFlow<Any>

    fun getSettings(): UserNameFlow

    fun features(): FeatureSet

    /**
     * As a fun interface, Factory can be supplied as a lambda returning a FeatureHost.
     */
    fun interface Factory {
        fun create(): FeatureHost
    }
}
