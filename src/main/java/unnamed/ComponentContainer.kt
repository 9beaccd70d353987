package unnamed

import com.belrelor.android.app.AppComponent

/**
 * Holds the app component and the child components that are open now (the logged-in component
 * while a session lasts, a course's component while it is open). Each child is registered under
 * its parent, so dropping a component drops its children too.
 */
class ComponentContainer(private val appComponent: AppComponent) {
    private val registry = ComponentRegistry()

    fun getAppComponent(): AppComponent = appComponent

    fun getComponentRegistry(): ComponentRegistry = registry

    fun <T> getComponent(type: Class<T>): T? =
        if (type.isInstance(appComponent)) type.cast(appComponent) else registry.find(type)
}

class ComponentRegistry {
    private val parents = LinkedHashMap<Any, Any>()

    /** Registers [component] as a child of [parent]; the change applies on commit(). */
    fun register(component: Any, parent: Any): Transaction = Transaction { synchronized(parents) { parents[component] = parent } }

    /** Drops [component] and every component registered under it. */
    fun unregister(component: Any) {
        synchronized(parents) {
            parents.remove(component)
            parents.filterValues { it === component }.keys.toList().forEach(::unregister)
        }
    }

    fun <T> find(type: Class<T>): T? = synchronized(parents) { parents.keys.lastOrNull(type::isInstance)?.let(type::cast) }

    class Transaction(private val apply: () -> Unit) {
        fun commit() = apply()
    }
}
