/*
 * Drives a proctored test screen: it loads test details, then either shows a details page or opens
 * the test in the view's web page, and it reacts to screen pinning and lock-down state. start()
 * reads the server address and either reuses cached details or fetches them through the
 * repository. Once details arrive, a live-proctored test that is already pinned starts at once.
 * After the view asks for pinning, the connectivity monitor reports back through one listener that
 * either starts the test or closes the screen. stop() releases the web view and disposes the
 * pending fetch and the tracker.
 */
package com.belrelor.android.app.secure_test;

import com.belrelor.android.app.network.ServerAddress;
import com.belrelor.android.app.secure_test.details.endpoint.ProctorType;
import com.belrelor.android.app.util.metrics.Subject;

import java.util.Locale;

import unnamed.ApiException;
import unnamed.ConnectivityMonitor;
import unnamed.Disposable;
import unnamed.DisposableUtils;
import unnamed.ExamEventReporter;
import unnamed.MetricManager;
import unnamed.PinningManager;
import unnamed.ResourceProvider;
import unnamed.ResultObserver;
import unnamed.SecureTestPresenterContract;
import unnamed.SecureTestView;
import unnamed.SessionManager;
import unnamed.StringIds;
import unnamed.TestDetails;
import unnamed.TestResultSource;

public class SecureTestPresenter implements SecureTestPresenterContract {

  private final MetricManager errorReporter;
  private SecureTestView view;
  private String testId;
  private String testName;
  private ResourceProvider resourceProvider;
  private SessionManager sessionManager;
  private ServerAddress serverAddress;
  /**
   * Set only by startTest(). While it is true, start() only clears the loading state, and a back
   * press on a live test asks for confirmation.
   */
  private boolean examStarted;
  private String courseId;
  private PinningManager pinningManager;
  private ConnectivityMonitor lockdownManager;
  private ConnectivityMonitor.StateListener lockdownCallback;
  private ExamEventReporter testTracker;
  private TestResultSource testDetailsRepository;
  /**
   * Cached after a successful fetch so a later start() skips the network. It is reset to null on
   * failure so the next start() fetches again.
   */
  private TestDetails testDetails;
  private Disposable subscription;

  public SecureTestPresenter(
      SecureTestView view,
      String courseId,
      String testId,
      String testName,
      ResourceProvider resourceProvider,
      SessionManager sessionManager,
      PinningManager pinningManager,
      ConnectivityMonitor lockdownManager,
      ExamEventReporter testTracker,
      TestResultSource testDetailsRepository,
      MetricManager errorReporter) {
    this.view = view;
    this.view.setPresenter(this);
    this.testId = testId;
    this.testName = testName;
    this.resourceProvider = resourceProvider;
    this.sessionManager = sessionManager;
    this.courseId = courseId;
    this.pinningManager = pinningManager;
    this.lockdownManager = lockdownManager;
    this.testTracker = testTracker;
    this.testDetailsRepository = testDetailsRepository;
    this.errorReporter = errorReporter;
    // Built once so the same listener instance is handed to the monitor on every pin request. It
    // routes the pinned flag to onLockdownResult.
    lockdownCallback =
        isPinned -> {
          onLockdownResult(isPinned);
        };
  }

  @Override
  public void start() throws IllegalStateException {
    if (!examStarted) {
      view.setLoading(true);
      view.announce(resourceProvider.getString(StringIds.loading_test_information));
      // The address is captured here, before any path that reaches buildTestUrl(), so the test URL
      // is built against the current session's server.
      this.serverAddress = sessionManager.getActiveSession().getConfig().getServerAddress();

      if (testDetails != null) {
        onTestDetailsLoaded(testDetails);
      } else {
        fetchTestDetails();
      }
    } else {
      view.setLoading(false);
    }
  }

  @Override
  public void stop() {
    view.dismissDialogs();
    view.stopLoading();
    view.releaseWebView();
    DisposableUtils.dispose(subscription);
    testTracker.dispose();
  }

  @Override
  public void onPause() {}

  @Override
  public void onResume() {}

  @Override
  public void onExitConfirmed() {
    testTracker.reportTestExit(courseId, testId);
    lockdownManager.stop();
    // Unlike onCloseRequested, an exception from unpin here propagates and close() is not reached.
    pinningManager.unpin();
    close();
  }

  @Override
  public void onCloseRequested() {
    lockdownManager.stop();
    try {
      pinningManager.unpin();
    } catch (Exception e) {
      // Close even if unpinning fails.
    }
    close();
  }

  @Override
  public void onPageLoaded() {
    view.setLoading(false);
  }

  @Override
  public void onTestViewed() {
    errorReporter.getAnalytics().logSecureTestViewed(testId);
  }

  @Override
  public void onPinRequested() {
    try {
      // If pinning throws, the error is shown and logged and the method returns before the
      // lock-down monitor starts, so no pinned or cancelled callback follows.
      pinningManager.pin();
    } catch (Exception e) {
      String errorMessage = resourceProvider.getString(StringIds.pinning_error_message);
      view.showPinningError(errorMessage);
      errorReporter.getErrorLogger().logError(
          errorMessage,
          Subject.TopHatTest,
          null,
          e);
      return;
    }
    lockdownManager.start(lockdownCallback);
  }

  @Override
  public void onPageError(String message) {
    close();
  }

  @Override
  public void onStartTestClicked() {
    // Requires testDetails to be loaded. A test without proctoring starts at once, and a live one
    // that is not yet pinned asks the user to pin. Any other combination, such as live and already
    // pinned, does nothing here.
    if (testDetails.getProctorType() == ProctorType.DISABLED) {
      startTest();
    } else if (testDetails.getProctorType() == ProctorType.LIVE && !pinningManager.isPinned()) {
      view.showPinningRequired();
    }
  }

  @Override
  public void onBackPressed() {
    // testDetails is read only when examStarted is true, which startTest() sets after details
    // exist; otherwise the screen closes.
    if (examStarted && testDetails.getProctorType() == ProctorType.LIVE) {
      view.showExitConfirmation();
    } else {
      close();
    }
  }

  private void fetchTestDetails() {
    testDetailsRepository
        .getTestResult(testId)
        .subscribe(
            new ResultObserver<TestDetails>() {
              @Override
              public void onSuccess(TestDetails testDetails) {
                SecureTestPresenter.this.testDetails = testDetails;
                onTestDetailsLoaded(testDetails);
              }

              @Override
              public void onError(Throwable e) {
                SecureTestPresenter.this.testDetails = null;

                // Only an ApiException carries a body to classify. Any other failure stays
                // UNDEFINED and gets the generic cannot-load title and message.
                ExamErrorType error = ExamErrorType.UNDEFINED;

                if (e instanceof ApiException) {
                  error = ExamErrorType.parse(((ApiException) e).getHttpResponseBody());
                }

                String errorTitle = "";
                String errorMessage = "";

                switch (error) {
                  // The handed-in and ended cases set only a title, so the dialog message and the
                  // second half of the log line stay empty.
                  case EXAM_HANDED_IN:
                    errorTitle = resourceProvider.getString(StringIds.exam_handed_in_error_title);
                    break;

                  case EXAM_ENDED:
                    errorTitle = resourceProvider.getString(StringIds.exam_ended_error_title);
                    break;

                  case EXAM_LOCKED_FOR_STUDENT:
                    errorTitle =
                        resourceProvider.getString(StringIds.exam_locked_for_student_error_title);
                    errorMessage =
                        resourceProvider.getString(StringIds.exam_locked_for_student_error_message);
                    break;

                  case UNDEFINED:
                  default:
                    errorTitle = resourceProvider.getString(StringIds.cannot_load_test_error_title);
                    errorMessage =
                        resourceProvider.getString(StringIds.cannot_load_test_error_message);
                }

                String logMessage = errorTitle + " " + errorMessage;

                errorReporter.getErrorLogger().logError(
                    logMessage,
                    Subject.TopHatTest,
                    null,
                    e);
                view.showErrorDialog(errorTitle, errorMessage, "test_details_fetch_failed_dialog");
              }

              @Override
              public void onSubscribe(Disposable d) {
                subscription = d;
              }
            });
  }

  private void onTestDetailsLoaded(TestDetails testDetails) {
    view.setLoading(false);

    // A live-proctored test that is already pinned goes straight into the test. Every other case,
    // including a disabled proctor type, shows the details page first.
    if (testDetails.getProctorType() == ProctorType.LIVE && pinningManager.isPinned()) {
      startTest();
    } else {
      view.showTestDetails(testDetails, testDetails.getSummary());
    }
  }

  private void startTest() {
    this.examStarted = true;
    showLoading();
    this.testTracker.reportTestEnter(courseId, testId);
  }

  private String buildTestUrl() {
    // No separator is inserted after the base URL. For course 12 and test 34, the result is the
    // base URL followed directly by hst/course/12/test/34, so the base must end with a slash for a
    // well-formed path.
    return String.format(
        Locale.US, "%shst/course/%s/test/%s", this.serverAddress.getBaseUrl(), courseId, testId);
  }

  private void close() {
    view.close();
  }

  private void onPinned() {
    startTest();
  }

  private void onPinningCancelled() {
    lockdownManager.stop();
    testTracker.reportTestExit(courseId, testId);
    close();
  }

  private void onLockdownResult(boolean isPinned) {
    if (isPinned) {
      onPinned();
    } else {
      onPinningCancelled();
    }
  }

  /**
   * Server error codes for a details fetch, each matched against the whole HTTP response body.
   * Each type string includes its surrounding double quotes, so it matches a body that is a JSON
   * string literal.
   */
  public enum ExamErrorType {
    EXAM_HANDED_IN("\"ExamHandedIn\""),
    EXAM_LOCKED_FOR_STUDENT("\"ExamLockedForStudent\""),
    EXAM_ENDED("\"ExamEnded\""),
    UNDEFINED("");

    private String typeString;

    ExamErrorType(String typeString) {
      this.typeString = typeString;
    }

    /**
     * Null, or any body that matches no entry, maps to UNDEFINED. For example, the body
     * "ExamEnded" with its quotes yields EXAM_ENDED, while ExamEnded without quotes does not.
     */
    public static ExamErrorType parse(String errorCode) {
      if (errorCode == null) {
        return UNDEFINED;
      }
      for (ExamErrorType type : ExamErrorType.values()) {
        if (type.getTypeString().equals(errorCode)) {
          return type;
        }
      }
      return UNDEFINED;
    }

    public String getTypeString() {
      return typeString;
    }
  }

  private void showLoading() {
    view.announce(resourceProvider.getString(StringIds.loading_test));
    view.setLoading(true);
    view.setTestTitle(testName);
    view.loadUrl(buildTestUrl());
  }
}
