package unnamed

import android.widget.EditText
import com.belrelor.android.app.questions.models.QuestionType
import com.belrelor.android.app.questions.models.fill_in_the_blanks.BlankType

/**
 * The answer field that has the focus in a page's question: its blank's type, its question's type
 * and the field itself (the formatting toolbar and symbol keyboard act on it).
 */
data class EditTextHolder(
    val blankType: BlankType,
    val questionType: QuestionType,
    val editText: EditText
)
