package unnamed

import com.belrelor.android.app.network.logged_in.LoggedInComponent

/**
 * Hands out the container of the app's live components (THApplication implements it).
 */
interface SessionComponentProvider {
    fun getContainer(): ComponentContainer

    /** The logged-in component, or null while nobody is logged in. */
    fun appComponentOrNull(): LoggedInComponent? = getContainer().getComponent(LoggedInComponent::class.java)
}
