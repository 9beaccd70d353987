package unnamed

import java.lang.reflect.InvocationTargetException

/**
 * Creates a [ComponentInstance].
 */
interface ComponentFactory4 {
    /** @return the name of this component */
    val name: String
    /** @return the priority of this component */
    val priority: Int
    /**
     * @param allFactories the list of all factories.
     * @return the created [ComponentInstance].
     */
    @Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
    fun create(allFactories: List<ComponentFactory4>): ComponentInstance
}
