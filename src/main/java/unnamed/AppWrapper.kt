package unnamed

import com.belrelor.android.app.AppComponent
import com.belrelor.android.app.course.dagger_component.CourseComponent
import com.belrelor.android.app.network.logged_in.LoggedInComponent
import javax.inject.Inject

/**
 * The app's live components as the reporters reach them: the logged-in component while a session
 * lasts and the course component while a course is open (null otherwise).
 */
class AppWrapper @Inject constructor(val application: AppComponent) {

    fun getComponentHolder(): AppWrapper = this

    fun getLoggedInComponent(): LoggedInComponent? = application.loggedInComponent

    internal fun getCourseComponent(): CourseComponent? = application.getComponent(CourseComponent::class.java)
}
