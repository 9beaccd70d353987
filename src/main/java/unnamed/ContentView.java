/*
 * View contract driven by a HandBackPresenter that covers visibility, loading state, messages,
 * errors, closing, and loading a test from a URL.
 */
package unnamed;

public interface ContentView extends BaseView<HandBackPresenter> {

    void close();

    void setVisible(boolean visible);

    void showMessage(String message);

    void showError(String error);

    void setLoading(boolean loading);

    void loadTest(String url);
}
