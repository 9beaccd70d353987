package unnamed

/** Hears the course's module items change ([initialLoad] for the first set), or fail to load. */
interface ModuleItemListener {
    fun onItemsChanged(itemsById: Map<String, ModuleItem>, initialLoad: Boolean)

    fun onError(throwable: Throwable) {}
}
