/*
 * Runs a secure test screen. onCreate reads the course and test ids and titles from the intent,
 * injects dependencies through a module built from them, and sets up a WebView with JavaScript, a
 * script bridge and cleared cookies. A SecureTestScreenPresenter, set through setPresenter, then
 * drives the screen by calling the SecureTestView methods here: a pre-test details screen, pin and
 * exit confirmation dialogs, error dialogs, toolbar messages and finally the test URL in the
 * WebView. User actions such as the start button, dialog buttons, back and Up go straight back to
 * the presenter. The presenter is initialized at the end of onCreate, started in onStart and
 * stopped in onStop.
 */
package com.belrelor.android.app.secure_test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.DialogFragment;

import com.fullstory.FS;
import com.belrelor.android.app.CourseActivity;
import com.belrelor.android.app.THApplication;
import com.belrelor.android.app.course.dagger_component.CourseComponent;
import com.belrelor.android.app.logging.LogDispatcher;
import com.belrelor.android.app.secure_test.details.endpoint.ProctorType;
import com.belrelor.android.app.ui.common.HeadingTextView;

import java.time.format.DateTimeFormatter;

import javax.inject.Inject;

import unnamed.ActivityWindowKt;
import unnamed.JwtBridge;
import unnamed.LayoutIds;
import unnamed.LockTaskManager;
import unnamed.HtmlSerializer;
import unnamed.ResId;
import unnamed.ResourceProvider;
import unnamed.SecureTestModule;
import unnamed.SecureTestScreenPresenter;
import unnamed.SecureTestView;
import unnamed.StringIds;
import unnamed.TestDetails;
import unnamed.TestSchedule;
import unnamed.TestWebChromeClient;
import unnamed.WebViewConfigurer;

/**
 * Implements the three dialog listener interfaces so the pin, exit and error dialogs can report
 * button presses here; each of those callbacks only forwards to the presenter.
 */
public class SecureTestActivity extends CourseActivity implements SecureTestView,
        SecureTestConfirmPinDialogFragment.PinListener,
        SecureTestConfirmExitDialog.ExitListener,
        SecureTestErrorMessageDialog.ErrorListener {

    private static final String TAG = "SecureTestActivity";

    private WebView webView;
    private ProgressBar spinner;
    private FrameLayout contentContainer;
    private FrameLayout testDetailsContainer;
    /**
     * The details screen added by the most recent showTestDetails call; loadTest removes this view
     * when it switches to the WebView.
     */
    private ViewGroup currentScreen;
    private String courseId;
    private String testId;
    private String testTitle;
    private String courseTitle;
    /**
     * Not injected: it is set through setPresenter and must be non-null by the end of onCreate,
     * where initialize is called, and in onStart, onStop and every forwarded callback.
     */
    SecureTestScreenPresenter presenter;
    @Inject
    ResourceProvider stringResolver;
    @Inject
    LockTaskManager pinningManager;
    @Inject
    WebViewConfigurer webViewConfigurer;
    @Inject
    JwtBridge javascriptBridge;
    @Inject
    TestWebChromeClient webChromeClient;

    /**
     * Built in onCreate and registered with pinningManager only between onStart and onStop, so
     * lock-task failures are handled only while the activity is started.
     */
    private LockTaskManager.LockTaskCallback lockTaskCallback;

    /**
     * onCreate finishes at once if the course id, test id or test title is missing; the course
     * title is stored but not checked. The extra keys here must match the ones onCreate reads.
     */
    public static Intent createIntent(Context context, String courseId, String testId, String testTitle, String courseTitle) {
        Intent intent = new Intent(context, SecureTestActivity.class);
        intent.putExtra("EXTRA_COURSE_ID", courseId);
        intent.putExtra("EXTRA_TEST_ID", testId);
        intent.putExtra("EXTRA_TEST_TITLE", testTitle);
        intent.putExtra("EXTRA_COURSE_TITLE", courseTitle);
        return intent;
    }

    /** createIntent under the name the class screen calls it by. */
    public static Intent newIntent(Context context, String courseId, String testId, String testTitle, String courseTitle) {
        return createIntent(context, courseId, testId, testTitle, courseTitle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*
         * Extract intent data
         */
        Intent intent = getIntent();

        courseId = intent.getStringExtra("EXTRA_COURSE_ID");
        testId = intent.getStringExtra("EXTRA_TEST_ID");
        testTitle = intent.getStringExtra("EXTRA_TEST_TITLE");
        courseTitle = intent.getStringExtra("EXTRA_COURSE_TITLE");

        /*
         * Initialize dagger dependencies
         */
        CourseComponent loggedInComponent = THApplication.getAppComponent().getCourseComponent();
        // Missing required extras: the activity logs and finishes before injection and before any
        // view exists. Because finish() is called inside onCreate, Android goes straight to
        // onDestroy without onStart or onStop, so the unset presenter and callback are never used.
        if (courseId == null || testId == null || testTitle == null) {
            LogDispatcher.debug(TAG, "onCreate : cannot create SecureTestActivity, courseId: " + courseId + ", testId: " + testId + ", testTitle: " + testTitle + ", loggedInComponent: " + loggedInComponent);
            finish();
            return;
        }
        // The module carries this activity and the three ids, so the injected objects are bound to
        // this test; inject then fills the @Inject fields.
        SecureTestModule module = new SecureTestModule(this, courseId, testId, testTitle);
        loggedInComponent.provideSecureTestController(module).inject(this);

        // Set before setContentView and undone by clearSecureFlag in onDestroy.
        ActivityWindowKt.setSecureFlag(this);
        setContentView(LayoutIds.activity_secure_test);
        setSupportActionBar((Toolbar) findViewById(ResId.toolbar));
        spinner = (ProgressBar) findViewById(ResId.spinner);
        contentContainer = (FrameLayout) findViewById(ResId.content_container);
        testDetailsContainer = (FrameLayout) findViewById(ResId.test_details_container);
        // The WebView lives inside contentContainer, which showTestDetails hides and loadTest
        // shows again.
        webView = (WebView) contentContainer.findViewById(ResId.web_view);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The title starts empty; showMessage later puts the presenter's messages here.
            actionBar.setTitle("");
        }

        /*
         * Configure Webview
         * Set client, and clear cookies
         */
        webViewConfigurer.configure(webView);
        WebSettings settings = webView.getSettings();
        // Enabled after webViewConfigurer.configure, so JavaScript is on whatever the configurer
        // set.
        settings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(webChromeClient);
        // Setting any WebViewClient makes the WebView load followed links itself instead of
        // handing them to another app; FS.setWebViewClient installs the plain client through the
        // FS library.
        FS.setWebViewClient(webView, new WebViewClient());
        // Page scripts reach javascriptBridge as a global object named Android.
        webView.addJavascriptInterface(javascriptBridge, "Android");
        // Cookie removal runs asynchronously with no completion callback (null), and third-party
        // cookies are refused for this WebView.
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, false);

        // On a lock-task failure the activity leaves lock task mode itself through
        // Activity.stopLockTask.
        lockTaskCallback = new LockTaskManager.LockTaskCallback() {
            @Override
            public void onLockTaskFailed(Throwable cause) {
                stopLockTask();
            }
        };

        // Called last, after the views, WebView and callback exist, because the presenter may call
        // the view methods back during initialize.
        presenter.initialize();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This also runs after the early finish in onCreate, when setSecureFlag was never called.
        ActivityWindowKt.clearSecureFlag(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        pinningManager.addCallback(lockTaskCallback);
        // The callback is added before the presenter starts and removed before it stops.
        presenter.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        pinningManager.removeCallback(lockTaskCallback);
        presenter.stop();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up in the toolbar goes to the presenter exactly like back; returning false means no
        // further Up navigation is done here.
        presenter.onBackPressed();
        return false;
    }

    /**
     * Tell the user they are currently in a pre-test screen,
     * display a pre-test view which provides exam duration and availability period if applicable.
     */
    @Override
    public void showTestDetails(final TestDetails testDetails, final TestSchedule schedule) {
        // The WebView area stays hidden until loadTest shows it again. REMOTE gets the proctored
        // screen, and DISABLED and LIVE get the pre-test screen; for any other proctor type
        // nothing is added to testDetailsContainer.
        contentContainer.setVisibility(View.GONE);
        if (testDetails.getProctorType() == ProctorType.REMOTE) {
            // The proctored screen only gets its examTitle heading set to testTitle; no listener
            // is attached to it here.
            LinearLayout proctoredTestScreen = (LinearLayout) getLayoutInflater().inflate(LayoutIds.proctored_test_screen, null, false);
            currentScreen = proctoredTestScreen;
            proctoredTestScreen.setVisibility(View.VISIBLE);
            HeadingTextView startButton = proctoredTestScreen.findViewById(ResId.examTitle);
            startButton.setText(testTitle);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            testDetailsContainer.addView(proctoredTestScreen, params);
            testDetailsContainer.setVisibility(View.VISIBLE);
        } else {
            if (testDetails.getProctorType() == ProctorType.DISABLED || testDetails.getProctorType() == ProctorType.LIVE) {
                ConstraintLayout preTestScreen = (ConstraintLayout) getLayoutInflater().inflate(LayoutIds.pre_test_screen, null, false);
                currentScreen = preTestScreen;
                preTestScreen.setVisibility(View.VISIBLE);
                HeadingTextView startButton = preTestScreen.findViewById(ResId.examTitle);
                startButton.setText(testTitle);
                // The start button reports to the presenter through onStartTestClicked.
                preTestScreen.findViewById(ResId.startTestButton).setOnClickListener((v) -> onStartTestClicked(v));

                // Schedule rows are filled only for DISABLED with a non-null schedule; LIVE, and
                // DISABLED without a schedule, take the else branch and show the monitored message
                // with those rows hidden.
                if (testDetails.getProctorType().equals(ProctorType.DISABLED) && schedule != null) {
                    TextView durationText = preTestScreen.findViewById(ResId.examDurationText);
                    TextView startText = preTestScreen.findViewById(ResId.examAvailabilityStartText);
                    TextView endText = preTestScreen.findViewById(ResId.examAvailabilityEndText);
                    TextView proctorText = preTestScreen.findViewById(ResId.proctorTypeText);

                    // Example in an English locale: a start at 14:30 on March 5 formats as "March
                    // 5" and "2:30 PM", the two arguments of test_availability_start; the end time
                    // is formatted the same way.
                    DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern("MMMM d");
                    DateTimeFormatter timeFormatter = DateTimeFormatter.ofPattern("h:mm a");
                    String availablePeriodStartString = stringResolver.getFormattedString(StringIds.test_availability_start,
                            schedule.getStartTime().format(dateFormatter),
                            schedule.getStartTime().format(timeFormatter));
                    String availablePeriodEndString = stringResolver.getFormattedString(StringIds.test_availability_end,
                            schedule.getEndTime().format(dateFormatter),
                            schedule.getEndTime().format(timeFormatter));
                    String durationString;
                    // a duration of -1 means the test has no time limit
                    if (schedule.getDuration() != -1) {
                        durationString = stringResolver.getFormattedString(StringIds.test_duration, schedule.getDuration());
                    } else {
                        durationString = stringResolver.getString(StringIds.test_duration_unlimited);
                    }
                    // With -1 the whole duration row is hidden; any other value, such as 90,
                    // becomes the argument of test_duration and the row is shown.
                    preTestScreen.findViewById(ResId.examDurationLayout).setVisibility(schedule.getDuration() == -1 ? View.GONE : View.VISIBLE);
                    durationText.setText(HtmlSerializer.fromHtml(durationString, HtmlCompat.FROM_HTML_MODE_LEGACY));
                    startText.setText(HtmlSerializer.fromHtml(availablePeriodStartString, HtmlCompat.FROM_HTML_MODE_LEGACY));
                    endText.setText(HtmlSerializer.fromHtml(availablePeriodEndString, HtmlCompat.FROM_HTML_MODE_LEGACY));
                    proctorText.setText(HtmlSerializer.fromHtml(stringResolver.getString(StringIds.test_not_monitored_message), HtmlCompat.FROM_HTML_MODE_LEGACY));
                    // An unmonitored test hides the three proctoring notices.
                    preTestScreen.findViewById(ResId.stay_inside_layout).setVisibility(View.GONE);
                    preTestScreen.findViewById(ResId.alert_proctor_layout).setVisibility(View.GONE);
                    preTestScreen.findViewById(ResId.screenshot_layout).setVisibility(View.GONE);
                } else {
                    preTestScreen.findViewById(ResId.examDurationLayout).setVisibility(View.GONE);
                    preTestScreen.findViewById(ResId.examAvailabilityStartLayout).setVisibility(View.GONE);
                    preTestScreen.findViewById(ResId.examAvailabilityEndLayout).setVisibility(View.GONE);
                    TextView proctorText = preTestScreen.findViewById(ResId.proctorTypeText);
                    proctorText.setText(HtmlSerializer.fromHtml(stringResolver.getString(StringIds.test_monitored_message), HtmlCompat.FROM_HTML_MODE_LEGACY));
                }
                // The auto-save notice is shown on both the DISABLED and LIVE screens.
                preTestScreen.findViewById(ResId.autoSaveLayout).setVisibility(View.VISIBLE);
                TextView autoSaveText = preTestScreen.findViewById(ResId.autoSaveText);
                autoSaveText.setText(HtmlSerializer.fromHtml(stringResolver.getString(StringIds.test_auto_save), HtmlCompat.FROM_HTML_MODE_LEGACY));

                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Each call inflates and adds a new screen; currentScreen tracks only the newest
                // one.
                testDetailsContainer.addView(preTestScreen, params);
                testDetailsContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Start the test.
     */
    private void onStartTestClicked(View v) {
        presenter.onStartTestClicked();
    }

    /**
     * Ask user to confirm that they want to pin.
     */
    @Override
    public void showPinDialog() {
        // This tag is the one dismissPinDialog looks up, so the two must stay equal.
        DialogFragment dialogFragment = SecureTestConfirmPinDialogFragment.newInstance();
        dialogFragment.show(getSupportFragmentManager(), "fragment_pin_test_dialog");
    }

    @Override
    public void onPinConfirmed() {
        presenter.onPinConfirmed();
    }

    @Override
    public void onPinCancelled() {
        presenter.onPinCancelled();
    }

    /**
     * Ask user to confirm that they want to exit the test.
     */
    @Override
    public void showExitDialog() {
        DialogFragment dialogFragment = SecureTestConfirmExitDialog.newInstance();
        dialogFragment.show(getSupportFragmentManager(), "fragment_exit_test_dialog");
    }

    /**
     * Tell user to wait for screen to load
     */
    @Override
    public void setLoading(final boolean loading) {
        spinner.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void close() {
        // This is how the presenter ends the activity, since back and Up do not finish it
        // themselves.
        finish();
    }

    @Override
    public void showMessage(String message) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(message);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never finishes the activity on its own; the presenter
        // decides what happens.
        presenter.onBackPressed();
    }

    @Override
    public void showErrorDialog(String errorMessage) {
        DialogFragment dialogFragment = SecureTestErrorMessageDialog.newInstance();
        // Not cancelable, so it closes through its OK button, which reports onErrorDismissed, or
        // through dismissErrorDialog, which uses the same tag.
        dialogFragment.setCancelable(false);
        dialogFragment.show(getSupportFragmentManager(), "fragment_error_secure_test_dialog");
    }

    @Override
    public void dismissErrorDialog() {
        showFragmentByTag("fragment_error_secure_test_dialog");
    }

    @Override
    public void onErrorDismissed() {
        presenter.onErrorDismissed();
    }

    @Override
    public void dismissPinDialog() {
        showFragmentByTag("fragment_pin_test_dialog");
    }

    @Override
    public void dismissExitDialog() {
        showFragmentByTag("fragment_exit_test_dialog");
    }

    @Override
    public void onExitConfirmed() {
        presenter.onExitConfirmed();
    }

    @Override
    public void onExitCancelled() {
        presenter.onExitCancelled();
    }

    @Override
    public void loadTest(final String url) {
        LogDispatcher.debug(TAG, "loadTest : " + url);
        // This runs only when a details screen is showing: it is hidden and removed, and the
        // WebView area is shown. Without an earlier showTestDetails the containers are left as
        // they are.
        if (testDetailsContainer.getVisibility() == View.VISIBLE) {
            testDetailsContainer.setVisibility(View.GONE);
            testDetailsContainer.removeView(currentScreen);
            contentContainer.setVisibility(View.VISIBLE);
        }
        // FS.trackWebView is called on each load, just before loadUrl.
        FS.trackWebView(webView);
        webView.loadUrl(url);
    }

    /**
     * Looks up a dialog by the tag given when it was shown and does nothing if none is found. A
     * fragment under that tag that is not a DialogFragment throws ClassCastException. It may run
     * from onStop (the presenter's stop), once the state is saved: the dismissal allows state loss.
     */
    private void showFragmentByTag(String tag) {
        DialogFragment fragment = (DialogFragment) getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            fragment.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onUrlChanged(String url) {
        presenter.onUrlChanged(url);
    }

    @Override
    public void announce(String message) {
        // Sent as an accessibility announcement for screen readers; nothing changes on screen.
        contentContainer.announceForAccessibility(message);
    }

    @Override
    public void releaseWebView() {
        // Stops any page load in progress; the WebView keeps its settings and bridge.
        webView.stopLoading();
    }

    @Override
    public void setPresenter(SecureTestScreenPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showGenericDialog(String title, String message, String quotePair) {
        // Not cancelable, so the user must use the dialog's own controls to close it.
        DialogFragment dialog = GenericDialog.FACTORY.newInstance(title, message, quotePair);
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "generic_error_dialog_fragment");
    }
}
