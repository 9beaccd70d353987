package unnamed;

/**
 * What a question screen offers besides its presenter's view contract: the back button, the
 * network error, the done state, and the header's icon and timer.
 */
public interface QuestionFragmentListener extends BackPressInterceptor {

    void showSuccessPopup(String message);

    void showNetworkError();

    void showDoneButton();

    void hideHintButton();

    void refreshIcon();

    void tintHeaderIcon();

    void setReadOnly(boolean readOnly);

    void stopTimer();

    void setReviewButtonsLifted(boolean isLifted);
}
