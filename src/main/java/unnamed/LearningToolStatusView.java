package unnamed;

import com.belrelor.android.app.learning_tools.advanced_question_update.models.entity.UnModifiedTimerState;

/**
 * What a learning-tool page is told through its display API: the tool's status, display state and
 * timer. (ContentView is the secure test's hand-back screen, another contract under the same name.)
 * The presenter's names (setStatusTime, updateTimerState) lead to the page's.
 */
public interface LearningToolStatusView {

    void setToolStatus(String status, String endDate);

    void setDisplayState(String displayMode);

    void setTimerDetails(UnModifiedTimerState timerState);

    default void setStatusTime(String status, String time) {
        setToolStatus(status, time);
    }

    default void updateTimerState(UnModifiedTimerState timerState) {
        setTimerDetails(timerState);
    }
}
