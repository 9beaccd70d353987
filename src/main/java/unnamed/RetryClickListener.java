package unnamed;

/**
 * Called when the user taps the retry button of a load-failure view.
 */
public interface RetryClickListener {
    void onRetryClicked();
}
