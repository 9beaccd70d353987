package unnamed;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.view.accessibility.AccessibilityManager;

/**
 * Answers which accessibility services are on, so screens can adapt (announce instead of toast,
 * keep controls from hiding), and which network the device is on (the question screen holds it as its
 * network state).
 */
public class AccessibilityChecker extends NetworkStateProvider {
    private final Context context;
    private final AccessibilityManager accessibilityManager;

    public AccessibilityChecker(Context context, AccessibilityManager accessibilityManager) {
        super(context);
        this.context = context;
        this.accessibilityManager = accessibilityManager;
    }

    /** A spoken-feedback service (a screen reader such as TalkBack) is on. */
    public boolean isSpokenFeedbackEnabled() {
        return accessibilityManager != null && accessibilityManager.isEnabled()
                && !accessibilityManager.getEnabledAccessibilityServiceList(
                AccessibilityServiceInfo.FEEDBACK_SPOKEN).isEmpty();
    }

    public boolean isScreenReaderEnabled() {
        return isSpokenFeedbackEnabled() || (accessibilityManager != null && accessibilityManager.isTouchExplorationEnabled());
    }

    /** Any accessibility service is on. */
    public boolean hasAnyAccessibilityService() {
        return accessibilityManager != null && accessibilityManager.isEnabled()
                && !accessibilityManager.getEnabledAccessibilityServiceList(
                AccessibilityServiceInfo.FEEDBACK_ALL_MASK).isEmpty();
    }

    public boolean isAccessibilityServiceEnabled() {
        return hasAnyAccessibilityService();
    }
}
