package unnamed

import android.app.Activity
import androidx.compose.runtime.State
import com.belrelor.android.app.AppComponent
import com.belrelor.android.app.course_lobby.ui.CourseLobbyTab
import com.belrelor.android.app.network.logged_in.CourseLobbyComponentImpl
import com.belrelor.android.app.network.logged_in.LoggedInComponent
import com.belrelor.android.app.network.logged_in.LoggedInComponentImpl
import kotlinx.coroutines.flow.Flow

/** Builds the lobby screen's dependencies in the session's graph. */
fun LoggedInComponent.courseLobbyFactory(): CourseLobbyDependencies.CourseLobbyDependenciesFactory {
    val loggedIn = this as LoggedInComponentImpl
    return object : CourseLobbyDependencies.CourseLobbyDependenciesFactory {
        override fun create(host: Activity, userSelectedTab: State<CourseLobbyTab?>, actions: CourseLobbyHostActions): CourseLobbyDependencies =
            CourseLobbyComponentImpl(loggedIn, host, userSelectedTab, actions)

        override fun create(host: Activity, userSelectedTab: Flow<out CourseLobbyTab>, forceUpdateModule: ForceUpdateModule): CourseLobbyDependencies =
            throw UnsupportedOperationException("the lobby is built from the screen's tab state")
    }
}

/** The session's course lobby download state (the lobby screen reads it from the app component). */
fun AppComponent.courseLobbyState(): CourseLobbyState =
    checkNotNull(loggedInComponent) { "No course lobby: not signed in" }.connectivityFactory.create()

/** Whether the device is online, as the lobby screen reads it. */
fun com.belrelor.android.app.util.device.connection.ConnectionStateMonitor.isOnline(): kotlinx.coroutines.flow.Flow<Boolean> = connectedFlow()
