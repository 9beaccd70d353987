package unnamed;

/**
 * Drives a secure web page screen (the test or its hand-back): lifecycle, Up/back, and the page
 * having finished loading (reported by TestWebChromeClient).
 */
public interface HandBackPresenter {
    void start();

    void stop();

    void onBackPressed();

    void onPageLoaded();
}
