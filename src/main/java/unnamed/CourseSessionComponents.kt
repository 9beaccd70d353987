package unnamed

import com.belrelor.android.app.network.logged_in.LoggedInComponent

/**
 * Gives the course-session controller the app's live components: the logged-in component a
 * course component is built from, and a builder that registers a course component under it (or
 * drops one) in the container.
 */
open class CourseSessionComponents(private val provider: SessionComponentProvider) {

    open fun get(): Components = Components(provider.getContainer())

    class Components(private val container: ComponentContainer) {
        /** The logged-in component; a course session can only start while a user is logged in. */
        fun getLoggedInComponent(): LoggedInComponent =
            checkNotNull(container.getComponent(LoggedInComponent::class.java)) { "no user is logged in" }

        fun courseComponentBuilder(): CourseComponentBuilder = CourseComponentBuilder(container.getComponentRegistry())
    }

    /** Collects registrations and removals; build() applies them in order. */
    class CourseComponentBuilder(private val registry: ComponentRegistry) {
        private val steps = mutableListOf<() -> Unit>()

        fun courseComponent(component: Any, parent: Any) = apply { steps += { registry.register(component, parent).commit() } }

        fun remove(component: Any) = apply { steps += { registry.unregister(component) } }

        fun build() = steps.forEach { it() }
    }
}
