package unnamed;

/**
 * The secure test screen as its presenter drives it. SecureTestActivity implements the abstract
 * methods; the presenter's own names for the same actions map onto them below.
 */
public interface SecureTestView extends BaseView<SecureTestScreenPresenter> {
    void showTestDetails(TestDetails testDetails, TestSchedule schedule);

    void showPinDialog();

    void showExitDialog();

    void setLoading(boolean loading);

    void close();

    /** Shows the text as the screen's title. */
    void showMessage(String message);

    void showErrorDialog(String errorMessage);

    void dismissErrorDialog();

    void dismissPinDialog();

    void dismissExitDialog();

    void loadTest(String url);

    void onUrlChanged(String url);

    void showGenericDialog(String title, String message, String quotePair);

    /** Reads the text out to accessibility services. */
    void announce(String message);

    /** Stops whatever the test page is still loading or running. */
    void releaseWebView();

    default void showPinningRequired() {
        showPinDialog();
    }

    default void showExitConfirmation() {
        showExitDialog();
    }

    default void showPinningError(String message) {
        showErrorDialog(message);
    }

    default void showErrorDialog(String title, String message, String tag) {
        showGenericDialog(title, message, tag);
    }

    default void setTestTitle(String title) {
        showMessage(title);
    }

    default void loadUrl(String url) {
        loadTest(url);
    }

    default void stopLoading() {
        setLoading(false);
    }

    default void dismissDialogs() {
        dismissPinDialog();
        dismissExitDialog();
        dismissErrorDialog();
    }
}
