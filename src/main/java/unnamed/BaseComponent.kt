package unnamed

import com.belrelor.android.app.AppComponent

/**
 * What every component of the app's object graph offers: the app component, and the child
 * components that live while a session or a course is open.
 */
interface BaseComponent {
    /** The app component, whose inject methods fill objects that Android creates. */
    fun getInjector(): AppComponent

    /** The live component of the given type, or null when none is open (no session, no course). */
    fun <T> getComponent(type: Class<T>): T?
}
