package unnamed;

import com.belrelor.android.app.api.model.json.MetaItem;
import com.belrelor.android.app.questions.models.Question;

/**
 * View driven by its presenter: shows or hides loading and displays a question with its metadata.
 */
public interface QuestionView extends PresenterView<QuestionPresenter>, NavigationListener {
    void showLoading();
    void hideLoading();
    void showQuestion(Question question, MetaItem itemMetaData);
}
