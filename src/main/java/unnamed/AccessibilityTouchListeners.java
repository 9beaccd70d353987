/*
 * Bridges a plain TouchExplorationListener to AccessibilityManager's touch-exploration callbacks
 * by wrapping it in an adapter. Each add or remove call builds a new adapter, so removal can match
 * the registered one only because adapters compare equal, and hash alike, whenever they wrap equal
 * listeners.
 */
package unnamed;

import android.view.accessibility.AccessibilityManager;

public final class AccessibilityTouchListeners {

  /**
   * Returns the manager's result for registering a fresh adapter around the listener.
   */
  @Deprecated
  public static boolean addTouchExplorationListener(AccessibilityManager accessibilityManager, TouchExplorationListener listener) {
    return accessibilityManager.addTouchExplorationStateChangeListener(new AccessibilityTouchListeners.TouchExplorationListenerAdapter(listener));
  }

  /**
   * The adapter passed here is a new object, not the registered one; the manager can find the
   * registered one only through the adapter's equals and hashCode.
   */
  @Deprecated
  public static boolean removeTouchExplorationListener(AccessibilityManager accessibilityManager, TouchExplorationListener listener) {
    return accessibilityManager.removeTouchExplorationStateChangeListener(new AccessibilityTouchListeners.TouchExplorationListenerAdapter(listener));
  }

  private static final class TouchExplorationListenerAdapter implements AccessibilityManager.TouchExplorationStateChangeListener {
    final TouchExplorationListener listener;

    TouchExplorationListenerAdapter(TouchExplorationListener listener) {
      this.listener = listener;
    }

    /**
     * Equality and hash both go to the wrapped listener, so the listener must be non-null for
     * either to work.
     */
    @Override
    public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      } else if (!(obj instanceof AccessibilityTouchListeners.TouchExplorationListenerAdapter)) {
        return false;
      } else {
        AccessibilityTouchListeners.TouchExplorationListenerAdapter other = (AccessibilityTouchListeners.TouchExplorationListenerAdapter)obj;
        return this.listener.equals(other.listener);
      }
    }

    @Override
    public int hashCode() {
      return this.listener.hashCode();
    }

    @Override
    public void onTouchExplorationStateChanged(boolean enabled) {
      this.listener.onTouchExplorationStateChanged(enabled);
    }
  }

  public interface TouchExplorationListener {
    void onTouchExplorationStateChanged(boolean enabled);
  }
}
