package unnamed;

import android.animation.TimeInterpolator;

/**
 * Interpolator implementation that produces the inverse (or complement) of the given interpolator's
 * result.
 */
public class InvertedInterpolator implements TimeInterpolator {

  private final TimeInterpolator interpolator;

  public InvertedInterpolator(TimeInterpolator interpolator) {
    this.interpolator = interpolator;
  }

  /**
   * If `invert` is true, returns `interpolator`. Otherwise, returns an {@link
   * InvertedInterpolator} wrapping `interpolator`.
   */
  public static TimeInterpolator wrapInterpolator(boolean invert, TimeInterpolator interpolator) {
    // Note that true returns the interpolator unwrapped and false wraps it.
    return invert ? interpolator : new InvertedInterpolator(interpolator);
  }

  @Override
  public float getInterpolation(float input) {
    // The result is mirrored around 0.5, so an output of 0.2 becomes 0.8.
    return 1 - interpolator.getInterpolation(input);
  }
}
