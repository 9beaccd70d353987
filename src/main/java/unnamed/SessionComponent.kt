package unnamed

/**
 * The component of the course that is open now, under the names its screens reach it by
 * (`AppComponent.sessionComponent()` in Kotlin, `getSessionComponent()` in Java). The course
 * component implements it; the app component finds it in the container of live components.
 */
interface SessionComponent {
    fun studyToolInjectorProvider(): StudyToolInjector.Factory

    fun studyToolComponentFactory(): StudyToolInjector.Factory = studyToolInjectorProvider()
}
