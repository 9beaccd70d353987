package unnamed

/**
 * The component of the course that is open now, under the names its screens reach it by (Java:
 * `AppComponent.getSessionComponent()`; Kotlin: their package's `sessionComponent()` form). The
 * course component implements it and is found in the container of live components.
 */
interface SessionComponent {
    fun studyToolInjectorProvider(): StudyToolInjector.Factory

    fun studyToolComponentFactory(): StudyToolInjector.Factory = studyToolInjectorProvider()
}
