package unnamed;

import android.widget.EditText;

import com.belrelor.android.app.questions.models.QuestionType;
import com.belrelor.android.app.questions.models.fill_in_the_blanks.BlankType;

/**
 * Told when a question's text input gains or loses focus, with the kind of value the input takes,
 * so the screen can offer the matching keyboard, formatting toolbar and symbols panel.
 */
public interface FocusChangedListener {
    void onFocusChanged(boolean hasFocus, BlankType blankType, QuestionType questionType, EditText input);
}
