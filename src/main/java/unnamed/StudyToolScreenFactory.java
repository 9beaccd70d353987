/*
 * Holds no state; its static method passes its seven arguments unchanged to
 * NetworkModule3.createStudyToolViewModel and makes a null result fail in checkNotNull.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import dagger.internal.Preconditions;
import com.belrelor.android.app.assigned_screenv2.study_tool.ui.StudyToolViewModelFactory;

public final class StudyToolScreenFactory implements Factory<StudyToolViewModelFactory> {
  public static StudyToolViewModelFactory provideStudyTool(
      NetworkModule3 networkModule,
      FeatureFlagService featureFlags,
      MetricManager metricManager,
      DarkModeStore darkModeStore,
      StudyToolRepository studyToolRepository,
      FeedbackSubmitter feedbackSubmitter,
      MutableStateFlow<Boolean> nativePage) {
    return Preconditions.checkNotNull(networkModule.createStudyToolViewModel(featureFlags, metricManager, darkModeStore, studyToolRepository, feedbackSubmitter, nativePage));
  }
}
