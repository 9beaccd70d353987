package unnamed;

import java.util.Locale;

/**
 * The hand-back screen: loads the test's hand-back page in the secure WebView and closes on
 * back. The page lives under the same server path as the test itself.
 */
public class DefaultHandBackPresenter implements HandBackPresenter {
    private final ContentView view;
    private final String courseId;
    private final String testId;
    private final String testTitle;
    private final ResourceProvider resourceProvider;
    private final SessionManager sessionManager;
    private final MetricManager metricManager;
    private boolean loaded;
    private boolean reported;

    public DefaultHandBackPresenter(ContentView view, String courseId, String testId, String testTitle,
                                    ResourceProvider resourceProvider, SessionManager sessionManager,
                                    MetricManager metricManager) {
        this.view = view;
        this.courseId = courseId;
        this.testId = testId;
        this.testTitle = testTitle;
        this.resourceProvider = resourceProvider;
        this.sessionManager = sessionManager;
        this.metricManager = metricManager;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        // The page is loaded once; coming back to the screen keeps what it shows.
        if (loaded) {
            return;
        }
        loaded = true;
        view.setLoading(true);
        view.showMessage(testTitle);
        String baseUrl = sessionManager.getActiveSession().getConfig().getServerAddress().getBaseUrl();
        view.loadTest(String.format(Locale.US, "%shst/course/%s/test/%s/handback", baseUrl, courseId, testId));
    }

    @Override
    public void stop() {
    }

    @Override
    public void onBackPressed() {
        view.close();
    }

    @Override
    public void onPageLoaded() {
        view.setLoading(false);
        if (!reported) {
            reported = true;
            metricManager.getAnalytics().logSecureTestViewed(testId);
        }
    }
}
