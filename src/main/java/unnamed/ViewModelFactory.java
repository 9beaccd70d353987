/*
 * Creates timer objects on request: a TimerManager built from the caller's dependencies, and the
 * two DocumentSnapshot mappers it takes. Keeps no state, so each call returns a new object.
 */
package unnamed;

import io.reactivex.Scheduler;
import com.google.firebase.firestore.DocumentSnapshot;
import com.belrelor.android.app.learning_tools.advanced_question_update.models.entity.UnModifiedTimerState;

public class ViewModelFactory {

    /**
     * Passes every argument to TimerManager unchanged and in the same order; the two mapper
     * arguments can come from createDocumentMapper and createTimerStateMapper.
     */
    public TimerManager createViewModel(CourseSessionController courseSessionModel,
                                        FirebaseAppManager fbAppManager,
                                        ThrowingFunction<DocumentSnapshot, TimerState> timeStateMapper,
                                        ThrowingFunction<DocumentSnapshot, UnModifiedTimerState> stateModelMapper,
                                        com.google.firebase.crashlytics.FirebaseCrashlytics crashlyticsInstance,
                                        Scheduler scheduler) {
        return new TimerManager(courseSessionModel, fbAppManager, timeStateMapper, stateModelMapper, crashlyticsInstance, scheduler);
    }

    public ThrowingFunction<DocumentSnapshot, TimerState> createDocumentMapper() {
        return new TimerSnapshotParser();
    }

    public ThrowingFunction<DocumentSnapshot, UnModifiedTimerState> createTimerStateMapper() {
        return new TimerStateConverter();
    }
}
