package unnamed;

import java.util.Collections;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * View contract for a question screen: state toggles, title, and loading a URL with extra HTML
 * headers.
 */
public interface LearningToolView extends PresenterView<LoadListener>, LoadingView, LearningToolStatusView, ViewHost.Callbacks {

    void showEmptyState();

    void hideProgress();

    void showRetry();

    void setEnabled2(boolean isChecked);

    void showError();

    void refresh();

    void setVisible(boolean isVisible);

    void setChecked(boolean isChecked);

    void setTitle(CharSequence title);

    void loadUrl(HttpUrl preloadUrl, Map<String, String> htmlHeaders, boolean isQuestionImage);

    void setFlag(boolean showFlag);

    /** The presenter's name for showing a preview or feedback page: it loads as a temporary page. */
    default void setFeedbackText(String url) {
        loadUrl(HttpUrl.get(url), Collections.emptyMap(), true);
    }
}
