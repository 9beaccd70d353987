package com.belrelor.android.app.network.logged_in

import com.belrelor.android.app.AppComponent
import unnamed.LoggedInModule

/**
 * The logged-in component: the objects that live while a user's session lasts. The app component
 * builds it (plusLoggedIn) when a session starts, and the app drops it when the session ends; see
 * the note at the top of AppComponentImpl for how a part adds its members.
 */
class LoggedInComponentImpl(private val app: AppComponent, private val module: LoggedInModule) : LoggedInComponent {

    override fun getInjector(): AppComponent = app

    override fun <T> getComponent(type: Class<T>): T? = app.getComponent(type)

    // region parts (one region per part, in alphabetical order)
    // endregion
}
