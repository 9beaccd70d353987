package unnamed;

import java.util.Map;

import okhttp3.HttpUrl;

/**
 * View contract for a question screen: state toggles, title, and loading a URL with extra HTML
 * headers.
 */
public interface QuestionView3 extends PresenterView<LoadListener>, LoadingView, ContentView2, ViewHost.Callbacks {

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
}
