package unnamed;

import com.belrelor.android.app.api.model.json.MetaItem;
import com.belrelor.android.app.questions.models.Answer;
import com.belrelor.android.app.questions.models.AnswerDetails;
import com.belrelor.android.app.questions.models.Question;

/**
 * View driven by its presenter: shows or hides loading and displays a question with its metadata.
 */
public interface QuestionView<Q extends Question<A, D, Q, B>, A extends Answer, B extends Question.Builder<A, D, Q, B>, D extends AnswerDetails<A>>
        extends PresenterView<QuestionViewCallbacks<Q, A, B, D>>, NavigationListener {
    void showLoading();
    void hideLoading();
    void showQuestion(Question question, MetaItem itemMetaData);
}
