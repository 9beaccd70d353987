package unnamed;

/**
 * The page presenter (PageSurveyPresenter) under the names it gives what the page's view tells it
 * (NativePagePresenter): a ready view is a page view, which starts the load timer; a destroyed view
 * pauses the page; and scrolling to the page's end is where the page survey may show.
 */
public interface PagePresenter extends NativePagePresenter {
    void onPause();

    void checkSurvey();

    void onSurveyClosed();

    @Override
    default void onViewReady() {
        onSurveyClosed();
    }

    @Override
    default void onViewDestroyed() {
        onPause();
    }

    @Override
    default void onScrolledToEnd() {
        checkSurvey();
    }
}
