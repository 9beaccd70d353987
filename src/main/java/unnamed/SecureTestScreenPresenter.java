package unnamed;

/**
 * The secure test screen's presenter, as SecureTestActivity and its dialogs call it. The
 * screen's dialog answers map onto the presenter's own actions by default.
 */
public interface SecureTestScreenPresenter extends HandBackPresenter {
    void onPause();

    void onResume();

    void onStartTestClicked();

    void onPinRequested();

    void onExitConfirmed();

    void onCloseRequested();

    void onTestViewed();

    void onPageError(String message);

    /** Called once the screen's views exist; loading starts with start(). */
    default void initialize() {
    }

    default void onPinConfirmed() {
        onPinRequested();
    }

    /** Without pinning a proctored test can't run, so declining leaves it. */
    default void onPinCancelled() {
        onCloseRequested();
    }

    /** The pinning error has been read; the test can't go on. */
    default void onErrorDismissed() {
        onCloseRequested();
    }

    default void onExitCancelled() {
    }

    default void onUrlChanged(String url) {
    }
}
