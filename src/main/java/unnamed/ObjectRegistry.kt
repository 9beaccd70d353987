/*
 * Hands out one shared registry of Module objects, created as a DefaultRegistry on the first
 * getInstance call and returned from the companion field afterwards.
 */
package unnamed

interface ObjectRegistry {
    fun getAll(): Collection<Module>

    companion object {
        private var instance: ObjectRegistry? = null

        // Lazily creates the shared registry on first access
        @JvmStatic
        fun getInstance(): ObjectRegistry {
            val cachedInstance = instance
            if (cachedInstance != null) {
                return cachedInstance
            }
            val createdInstance = DefaultRegistry()
            instance = createdInstance
            return createdInstance
        }
    }
}
