package com.belrelor.android.app.glide

import com.belrelor.android.app.AppComponent
import com.belrelor.android.app.network.logged_in.LoggedInComponent

/** The logged-in component (getNavigator()) in the property form the session loader reads. */
internal val AppComponent.navigator: LoggedInComponent? get() = getNavigator()
