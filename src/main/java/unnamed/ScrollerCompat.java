/*
 * Wraps an OverScroller and forwards each call to it unchanged; every member is marked deprecated.
 * newInstance is the public way to build one, since the constructor is package-private.
 */
package unnamed;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

@Deprecated
public final class ScrollerCompat {
  /**
   * Package-visible, so code in this package can reach the underlying scroller directly.
   */
  OverScroller scroller;

  ScrollerCompat(Context context, Interpolator interpolator) {
    // A null interpolator selects the OverScroller constructor that uses its own default
    // interpolator.
    scroller = interpolator != null ? new OverScroller(context, interpolator) : new OverScroller(context);
  }

  @Deprecated
  public static ScrollerCompat newInstance(Context context, Interpolator interpolator) {
    return new ScrollerCompat(context, interpolator);
  }

  @Deprecated
  public void abortAnimation() {
    scroller.abortAnimation();
  }

  @Deprecated
  public boolean computeScrollOffset() {
    return scroller.computeScrollOffset();
  }

  @Deprecated
  public int getCurrX() {
    return scroller.getCurrX();
  }

  @Deprecated
  public int getCurrY() {
    return scroller.getCurrY();
  }

  @Deprecated
  public int getFinalX() {
    return scroller.getFinalX();
  }

  @Deprecated
  public int getFinalY() {
    return scroller.getFinalY();
  }

  @Deprecated
  public boolean isFinished() {
    return scroller.isFinished();
  }

  @Deprecated
  public void startScroll(int startX, int startY, int dx, int dy, int duration) {
    scroller.startScroll(startX, startY, dx, dy, duration);
  }
}
