/*
 * Sets each dependency straight onto a field of DiscussionFragmentV2, one static method per field,
 * with no checks, so each call must happen before the fragment reads that field.
 */
package unnamed;

import com.belrelor.android.app.discussions_v2.view.ui.DiscussionFragmentV2;

public final class DiscussionFragmentInjector {
  public static void injectMetricManager(DiscussionFragmentV2 instance, MetricManager metricManager) {
    instance.metricManager = metricManager;
  }

  public static void injectViewModelFactory(DiscussionFragmentV2 instance, androidx.lifecycle.ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectResourceProvider(DiscussionFragmentV2 instance, ResourceProvider resourceProvider) {
    instance.resourceProvider = resourceProvider;
  }

  public static void injectCrashlytics(DiscussionFragmentV2 instance, com.google.firebase.crashlytics.FirebaseCrashlytics crashlytics) {
    instance.crashlytics = crashlytics;
  }

  /**
   * Writes userSessionManager, and injectContentViewFactory below writes richContentRenderer, so
   * the field names differ from the method names.
   */
  public static void injectSessionManager(DiscussionFragmentV2 instance, SessionManager sessionManager) {
    instance.userSessionManager = sessionManager;
  }

  public static void injectContentViewFactory(DiscussionFragmentV2 instance,
      ContentViewFactory contentViewFactory) {
    instance.richContentRenderer = contentViewFactory;
  }
}
