package unnamed

import com.belrelor.android.app.questions.models.Question
import com.belrelor.android.app.questions.models.QuestionType

/** A question's type as the analytics reports carry it: its server name ("multiple_choice"...). */
fun QuestionType.toHeliosReportableString(): String = value

val Question<*, *, *, *>.questionType: QuestionType get() = type
