package unnamed

import com.belrelor.android.app.gradebook.ui.fragment.StudentGradebookFragment
import com.belrelor.android.app.gradebook.ui.fragment.open_grades.StudentGradebookOpenGradesFragment
import com.belrelor.android.app.gradebook.ui.fragment.page.StudentGradebookPageFragment

/** The gradebook list screens' child components (AppComponent builds them from their modules): each sets its screen's presenter. */
class StudentGradebookModule(val view: StudentGradebookView)

class OpenGradesModule(val view: OpenGradesView)

class GradebookPageModule(val view: GradebookPageView)

interface StudentGradebookComponent {
    fun inject(fragment: StudentGradebookFragment)
}

interface OpenGradesComponent {
    fun inject(fragment: StudentGradebookOpenGradesFragment)
}

interface GradebookPageComponent {
    fun inject(fragment: StudentGradebookPageFragment)
}
