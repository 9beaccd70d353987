package unnamed

/**
 * Stores dependencies between items identified by string ids.
 */
interface DependencyRegistry {

    fun addDependency(dependency: Dependency)

    fun isBlocked(id: String): Boolean

    fun getDependencies(id: String): List<String>

    fun isResolved(id: String): Boolean
}
