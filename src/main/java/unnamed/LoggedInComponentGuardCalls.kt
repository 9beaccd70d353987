package unnamed

import com.belrelor.android.app.AppComponent

/** The guard's check under the call form its callers use (LoggedInComponentGuard.assertLoggedInComponent()). */
object LoggedInComponentGuard {
    @JvmStatic
    fun assertLoggedInComponent() = unnamed.assertLoggedInComponent()

    /** A screen found no logged-in component: the fault is reported. */
    @JvmStatic
    fun onComponentMissing() = unnamed.assertLoggedInComponent()
}

/** How the app component handles a fault it finds: it reports it through the app's error reporter. */
fun AppComponent.componentBehaviour(): AppComponent = this

fun AppComponent.errorReporter(): ErrorReporter = ErrorReporter

/** Reports a caught fault without stopping the app. */
fun ErrorReporter.uploadNonFatalException(error: Throwable) = report(error)
