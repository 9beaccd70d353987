/*
 * Delegates progress, interpolation and finish checks to whichever engine was configured last,
 * which is the linear engine by default. The linear engine is created eagerly. The Bezier engine
 * is created on the first configureBezier call and reused afterward, even after switching back to
 * linear.
 */
package unnamed;

public class TransitionInterpolator extends ProgressInterpolator {

    private BezierEngine bezierInterpolator;

    private LinearEngine linearInterpolator = new LinearEngine();

    private InterpolatorEngine activeInterpolator = linearInterpolator;

    @Override
    public float getProgress() {
        return activeInterpolator.getProgress();
    }

    public void configureLinear(float x1, float y1, float x2, float y2, float x3, float y3) {
        activeInterpolator = linearInterpolator;
        linearInterpolator.configure(x1, y1, x2, y2, x3, y3);
    }

    public boolean isFinished() {
        return activeInterpolator.isFinished();
    }

    public void configureBezier(float x1, float y1, float x2, float y2, float x3, float y3, float x4, int oneDPoints) {
        if (bezierInterpolator == null) {
            bezierInterpolator = new BezierEngine();
        }
        activeInterpolator = bezierInterpolator;
        bezierInterpolator.configure(x1, y1, x2, y2, x3, y3, x4, oneDPoints);
    }

    @Override
    public float getInterpolation(float input) {
        return activeInterpolator.getInterpolation(input);
    }
}
