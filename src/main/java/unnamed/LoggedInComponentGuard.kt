package unnamed

import com.belrelor.android.app.THApplication

/**
 * Sends a MissingComponentException to the application component's error reporter as a non-fatal
 * report instead of throwing it.
 */
fun assertLoggedInComponent() {
    THApplication.appComponent.componentBehaviour().errorReporter().uploadNonFatalException(MissingComponentException("The app doesn't have LoggedInComponent"))
}
