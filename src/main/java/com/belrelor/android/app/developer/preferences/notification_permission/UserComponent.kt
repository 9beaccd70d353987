package com.belrelor.android.app.developer.preferences.notification_permission

import com.belrelor.android.app.AppComponent
import com.belrelor.android.app.network.logged_in.LoggedInComponent

/**
 * The logged-in component (null while no one is logged in), under the name the flag screen reads it
 * by. (AppComponent's own getUserComponent() is the open course's component.)
 */
internal val AppComponent.userComponent: LoggedInComponent? get() = loggedInComponent
