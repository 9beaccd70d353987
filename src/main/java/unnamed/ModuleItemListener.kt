package unnamed

/** The status store's listener (ExpirationConfig's) under this name: hears the course's module items change ([initialLoad] for the first set), or fail to load. */
interface ModuleItemListener : ExpirationConfig.Listener {
    override fun onItemsChanged(itemsById: Map<String, ModuleItem>, initialLoad: Boolean)

    override fun onError(throwable: Throwable) {}
}
