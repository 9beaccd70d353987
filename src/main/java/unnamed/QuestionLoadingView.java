package unnamed;

import com.belrelor.android.app.api.model.json.MetaItem;
import com.belrelor.android.app.questions.models.Question;

/**
 * The question-loading screen as its presenter drives it: loading, failed (with retry), the loaded
 * question, or back to the screen that holds it.
 */
public interface QuestionLoadingView {

    void setPresenter(QuestionLoadingPresenter presenter);

    void showLoading();

    void showLoadFailure();

    void showQuestion(Question question, MetaItem metaItem);

    void refreshParentFragment();
}
