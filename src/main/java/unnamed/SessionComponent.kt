package unnamed

import com.belrelor.android.app.assigned_screenv2.AssignedFragmentNotificationHost

/**
 * The component of the course that is open now, under the names its screens reach it by (Java:
 * `AppComponent.getSessionComponent()`; Kotlin: their package's `sessionComponent()` form). The
 * course component implements it.
 */
interface SessionComponent {
    /** The study tool screen's injector factory, under the name the study tool screen asks for. */
    fun studyToolComponentFactory(): StudyToolInjector.Factory

    /** The assigned screen's host factory, under the name AssignedFragmentV2 asks for. */
    fun getAssignedFactory(): AssignedFragmentNotificationHost.Factory
}
