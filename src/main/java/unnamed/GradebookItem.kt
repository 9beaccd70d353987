package unnamed

import com.belrelor.android.app.gradebook.models.Fraction
import com.belrelor.android.app.gradebook.models.GradebookItemType
import com.belrelor.android.app.gradebook.models.LearningToolSubtype
import com.belrelor.android.app.questions.models.click_on_target.ClickTarget

/** The details of one gradeable module item and the student's response, as the answers call gives them. */
class GradebookItem(
    val id: String,
    val title: String?,
    val type: GradebookItemType,
    val learningToolSubtype: LearningToolSubtype?,
    val content: String?,
    val responseSummary: String?,
    val resource: String?,
    val clickTargets: List<ClickTarget>?,
    val description: String? = null,
    val grade: Fraction? = null,
)
