/*
 * Sets the view's accessibilityConfig field to the given AccessibilityChecker; the field must be
 * visible from this package for this to compile.
 */
package unnamed;

import com.belrelor.android.app.questions.ui.views.common.header.QuestionHeaderView;

public final class HeaderViewInjector {
  public static void injectHeaderField(QuestionHeaderView instance,
      AccessibilityChecker accessibilityChecker) {
    instance.accessibilityConfig = accessibilityChecker;
  }
}
