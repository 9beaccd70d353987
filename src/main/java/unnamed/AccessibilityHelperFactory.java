/*
 * Supplies an AccessibilityChecker for injection: each get() call pulls a Context and an
 * AccessibilityManager from their providers and hands them to the module's
 * provideAccessibilityChecker, and the static provideTouchHelper does the same with values already
 * in hand. A null result from the module is rejected by Preconditions.checkNotNull rather than
 * returned.
 */
package unnamed;

import dagger.internal.Preconditions;
import android.content.Context;
import android.view.accessibility.AccessibilityManager;
import javax.inject.Provider;

public final class AccessibilityHelperFactory implements Factory<AccessibilityChecker> {
  private final AccessibilityModule module;
  private final Provider<Context> context;
  private final Provider<AccessibilityManager> manager;

  public AccessibilityHelperFactory(
      AccessibilityModule module,
      Provider<Context> context,
      Provider<AccessibilityManager> manager) {
    this.module = module;
    this.context = context;
    this.manager = manager;
  }

  @Override
  public AccessibilityChecker get() {
    // Providers are resolved on every call, not cached here.
    return provideTouchHelper(module, context.get(), manager.get());
  }

  public static AccessibilityHelperFactory create(
      AccessibilityModule module,
      Provider<Context> context,
      Provider<AccessibilityManager> manager) {
    return new AccessibilityHelperFactory(module, context, manager);
  }

  public static AccessibilityChecker provideTouchHelper(
      AccessibilityModule module,
      Context context,
      AccessibilityManager accessibilityManager) {
    return Preconditions.checkNotNull(module.provideAccessibilityChecker(context,
        accessibilityManager));
  }
}
