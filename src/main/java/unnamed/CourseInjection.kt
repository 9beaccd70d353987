package unnamed

import com.belrelor.android.app.AppComponent
import com.belrelor.android.app.course.dagger_component.CourseComponent

/**
 * The open course's component, as the classes that fill themselves inside a course (the question
 * sheet) reach it from the app component; none while no course is open.
 */
internal fun AppComponent.injector(): CourseComponent =
    checkNotNull(getComponent(CourseComponent::class.java)) { "no course is open" }

/** Fills the question sheet's fields from the course. */
internal fun CourseComponent.inject(controller: QuestionSheetController) = injectQuestionSheetController(controller)
