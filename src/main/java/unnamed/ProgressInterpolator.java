/*
 * Interpolator base that also exposes a current progress value, which subclasses supply.
 */
package unnamed;

import android.view.animation.Interpolator;

public abstract class ProgressInterpolator implements Interpolator {
  public abstract float getProgress();
}
