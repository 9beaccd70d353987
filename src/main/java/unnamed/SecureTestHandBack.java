/*
 * Holds three display strings and a SecureTestHandBackActivity, and builds the objects for that
 * screen: createPresenter makes a DefaultHandBackPresenter bound to the stored activity, and
 * createWrapper wraps a presenter, such as that one, in a TestWebChromeClient. The three strings
 * are only stored and returned.
 */
package unnamed;

import com.belrelor.android.app.secure_test.SecureTestHandBackActivity;

public class SecureTestHandBack {
    private SecureTestHandBackActivity activity;
    private String primaryText;
    private String secondaryText;
    private String tertiaryText;
    public SecureTestHandBack(SecureTestHandBackActivity activity, String primary, String secondary, String tertiary) {
        this.activity = activity;
        this.primaryText = primary;
        this.secondaryText = secondary;
        this.tertiaryText = tertiary;
    }
    
    public String getPrimaryText() { return primaryText; }

    public String getSecondaryText() { return secondaryText; }

    public String getTertiaryText() { return tertiaryText; }

    public HandBackPresenter createPresenter(SessionManager sessionManager,
                                             String assessmentTitle,
                                             String courseName,
                                             String courseCode,
                                             ResourceProvider resourceProvider,
                                             MetricManager metricManager
    ) {
        // The arguments are reordered for this constructor: sessionManager moves from first place
        // to after resourceProvider, so check positions carefully when editing.
        return new DefaultHandBackPresenter(
                activity,
                assessmentTitle,
                courseName,
                courseCode,
                resourceProvider,
                sessionManager,
                metricManager);
    }
    
    public TestWebChromeClient createWrapper(HandBackPresenter handBackPresenter) {
        return new TestWebChromeClient(handBackPresenter);
    }
}
