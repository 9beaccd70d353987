/*
 * Coordinates nested scrolling for one view. It stores at most one accepting ancestor per scroll
 * type: type 0 in touchParent and type 1 in nonTouchParent. startNestedScrollType walks up the
 * ancestors and keeps the first one that accepts. The pre-scroll, scroll and fling dispatchers
 * then forward to that stored parent while scrolling is enabled, and stopNestedScrollType notifies
 * it and forgets it. Callers are expected to start, then dispatch, then stop. Any type other than
 * 0 or 1 never has a parent, so every dispatch for it returns false.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import androidx.core.view.ViewCompat;

public class NestedScrollHelper {
    private ViewParent nonTouchParent;
    private boolean nestedScrollingEnabled;
    private ViewParent touchParent;
    private final View view;
    /**
     * Two-element scratch array, allocated on first use. It stands in as the consumed buffer when
     * a caller passes none, so each such dispatch overwrites it.
     */
    private int[] windowOffset;

    public NestedScrollHelper(View view) {
        this.view = view;
    }

    /**
     * Returns true only when scrolling is enabled, a parent exists for the type, and at least one
     * delta is non-zero. All-zero deltas clear offsetInWindow and skip the parent entirely.
     */
    private boolean dispatchNestedScrollInternal(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type, int[] consumed) {
        if (!this.isNestedScrollingEnabled()) {
            return false;
        } else {
            ViewParent parent = this.getParentForType(type);
            if (parent == null) {
                return false;
            } else if (dxConsumed == 0 && dyConsumed == 0 && dxUnconsumed == 0 && dyUnconsumed == 0) {
                if (offsetInWindow != null) {
                    offsetInWindow[0] = 0;
                    offsetInWindow[1] = 0;
                }

                return false;
            } else {
                int startY = 0;
                int startX = 0;
                // The view's window location is read before and after the parent scrolls, and the
                // difference is reported. For example, a top at y=300 that ends at y=260 leaves
                // offsetInWindow[1] = -40.
                if (offsetInWindow != null) {
                    this.view.getLocationInWindow(offsetInWindow);
                    startX = offsetInWindow[0];
                    startY = offsetInWindow[1];
                }

                int[] consumedOut = consumed;
                // Only the scratch buffer is zeroed here. A caller-supplied consumed array is
                // passed through with whatever values it already holds.
                if (consumed == null) {
                    consumedOut = this.getWindowOffset();
                    consumedOut[0] = 0;
                    consumedOut[1] = 0;
                }

                NestedScrollCompat.onNestedScroll(parent, this.view, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumedOut);
                if (offsetInWindow != null) {
                    this.view.getLocationInWindow(offsetInWindow);
                    offsetInWindow[0] -= startX;
                    offsetInWindow[1] -= startY;
                }

                return true;
            }
        }
    }

    /**
     * Type 0 maps to touchParent and type 1 to nonTouchParent. Any other type yields null.
     */
    private ViewParent getParentForType(int type) {
        if (type != 0) {
            return type != 1 ? null : this.nonTouchParent;
        } else {
            return this.touchParent;
        }
    }

    private int[] getWindowOffset() {
        if (this.windowOffset == null) {
            this.windowOffset = new int[2];
        }

        return this.windowOffset;
    }

    /**
     * Types other than 0 and 1 are ignored, so no parent is ever stored for them.
     */
    private void setParentForType(int type, ViewParent parent) {
        if (type != 0) {
            if (type == 1) {
                this.nonTouchParent = parent;
            }
        } else {
            this.touchParent = parent;
        }

    }

    /**
     * Flings always go to the type 0 parent, whatever type the scroll was started with.
     */
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        if (this.isNestedScrollingEnabled()) {
            ViewParent parent = this.getParentForType(0);
            if (parent != null) {
                return NestedScrollCompat.onNestedFling(parent, this.view, velocityX, velocityY, consumed);
            }
        }

        return false;
    }

    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        if (this.isNestedScrollingEnabled()) {
            ViewParent parent = this.getParentForType(0);
            if (parent != null) {
                return NestedScrollCompat.onNestedPreFling(parent, this.view, velocityX, velocityY);
            }
        }

        return false;
    }

    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return this.dispatchNestedPreScrollType(dx, dy, consumed, offsetInWindow, 0);
    }

    /**
     * Returns true only when the parent reports consumption on either axis. For example, dy=50
     * with the parent taking 30 leaves consumed[1]=30 and returns true.
     */
    public boolean dispatchNestedPreScrollType(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        if (this.isNestedScrollingEnabled()) {
            ViewParent parent = this.getParentForType(type);
            if (parent == null) {
                return false;
            }

            if (dx != 0 || dy != 0) {
                int startX;
                int startY;
                if (offsetInWindow != null) {
                    this.view.getLocationInWindow(offsetInWindow);
                    startX = offsetInWindow[0];
                    startY = offsetInWindow[1];
                } else {
                    startY = 0;
                    startX = 0;
                }

                int[] consumedOut = consumed;
                if (consumed == null) {
                    consumedOut = this.getWindowOffset();
                }

                // Zeroed whether the buffer is the caller's or the scratch one, so any non-zero
                // value afterwards was written by the parent during this call.
                consumedOut[0] = 0;
                consumedOut[1] = 0;
                NestedScrollCompat.onNestedPreScroll(parent, this.view, dx, dy, consumedOut, type);
                if (offsetInWindow != null) {
                    this.view.getLocationInWindow(offsetInWindow);
                    offsetInWindow[0] -= startX;
                    offsetInWindow[1] -= startY;
                }

                boolean anyConsumed;
                if (consumedOut[0] != 0 || consumedOut[1] != 0) {
                    anyConsumed = true;
                } else {
                    anyConsumed = false;
                }

                return anyConsumed;
            }

            // With no movement the parent is not called, the offset is cleared, and the method
            // returns false.
            if (offsetInWindow != null) {
                offsetInWindow[0] = 0;
                offsetInWindow[1] = 0;
            }
        }

        return false;
    }

    /**
     * Same as dispatchNestedScroll but lets the caller pick the type and consumed buffer. The
     * boolean outcome is discarded.
     */
    public void dispatchNestedScrollAsync(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type, int[] consumed) {
        this.dispatchNestedScrollInternal(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type, consumed);
    }

    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        // Type 0 with no consumed array, so the parent writes into the scratch buffer.
        return this.dispatchNestedScrollInternal(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, 0, null);
    }

    public boolean hasNestedScrollingParent() {
        return this.hasNestedScrollingParentType(0);
    }

    public boolean hasNestedScrollingParentType(int type) {
        boolean hasParent;
        if (this.getParentForType(type) != null) {
            hasParent = true;
        } else {
            hasParent = false;
        }

        return hasParent;
    }

    public boolean isNestedScrollingEnabled() {
        return this.nestedScrollingEnabled;
    }

    /**
     * When the flag was already true, ViewCompat.L0 is called on the view before the new value is
     * stored, whatever that new value is.
     */
    public void setNestedScrollingEnabled(boolean enabled) {
        if (this.nestedScrollingEnabled) {
            ViewCompat.L0(this.view);
        }

        this.nestedScrollingEnabled = enabled;
    }

    public boolean startNestedScroll(int axes) {
        return this.startNestedScrollType(axes, 0);
    }

    public boolean startNestedScrollType(int axes, int type) {
        // Returns true at once if a parent is already stored for this type, even while scrolling
        // is disabled.
        if (this.hasNestedScrollingParentType(type)) {
            return true;
        } else {
            if (this.isNestedScrollingEnabled()) {
                ViewParent parent = this.view.getParent();
                // child tracks the ancestor directly below parent on the way up. A parent that is
                // not a View leaves child unchanged.
                View child = this.view;

                while(parent != null) {
                    if (NestedScrollCompat.onStartNestedScroll(parent, child, this.view, axes, type)) {
                        // The parent is stored before the accepted callback, so
                        // hasNestedScrollingParentType is already true if that callback dispatches
                        // back.
                        this.setParentForType(type, parent);
                        NestedScrollCompat.onNestedScrollAccepted(parent, child, this.view, axes, type);
                        return true;
                    }

                    if (parent instanceof View) {
                        child = (View)parent;
                    }

                    parent = parent.getParent();
                }
            }

            return false;
        }
    }

    public void stopNestedScroll() {
        this.stopNestedScrollType(0);
    }

    public void stopNestedScrollType(int type) {
        ViewParent parent = this.getParentForType(type);
        if (parent != null) {
            NestedScrollCompat.onStopNestedScroll(parent, this.view, type);
            // Clearing the parent makes hasNestedScrollingParentType false again, so the next
            // start searches the ancestors anew.
            this.setParentForType(type, null);
        }

    }
}
