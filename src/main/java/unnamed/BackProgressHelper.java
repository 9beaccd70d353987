package unnamed;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.View;

/**
 * Base class for monitoring and controlling the progress of a back gesture.
 *
 */
public abstract class BackProgressHelper<V extends View> {
    private final TimeInterpolator interpolator;

    protected final int mediumDuration;

    protected final int shortDuration3;

    protected final int shortDuration2;

    private BackEvent backEvent;

    protected final V view;

    public BackProgressHelper(V view) {
        this.view = view;
        Context context = view.getContext();
        interpolator =
                MotionResolver.resolveInterpolator(
                        context,
                        AttrRes.motionEasingStandardDecelerateInterpolator,
                        PathInterpolatorFactory.create(0.0F, 0.0F, 0.0F, 1.0F));
        mediumDuration =
                MotionResolver.resolveDuration(
                        /* context= */ context,
                        AttrRes.motionDurationMedium2,
                        /* defaultValue= */ 300);
        shortDuration3 =
                MotionResolver.resolveDuration(
                        /* context= */ context,
                        AttrRes.motionDurationShort3,
                        /* defaultValue= */ 150);
        shortDuration2 =
                MotionResolver.resolveDuration(
                        /* context= */ context,
                        AttrRes.motionDurationShort2,
                        /* defaultValue= */ 100);
    }

    public float interpolate(float progress) {
        return interpolator.getInterpolation(progress);
    }

    /**
     * Clears the current back event, logging a warning if none was set.
     *
     * @return the back event that was previously being updated, if it was started already
     */

    protected BackEvent cancelBackProgress2() {
        if (this.backEvent == null) {
            io.sentry.android.core.r0.f(
                    "MaterialBackHelper",
                    "Must call startBackProgress() and updateBackProgress() before cancelBackProgress()");
        }

        BackEvent previousBackEvent = this.backEvent;
        this.backEvent = null;
        return previousBackEvent;
    }

    public BackEvent completeBackProgress() {
        BackEvent previousBackEvent = this.backEvent;
        this.backEvent = null;
        return previousBackEvent;
    }

    protected void setBackEvent(BackEvent backEvent) {
        this.backEvent = backEvent;
    }

    /**
     * Updates the back progress with the given back event.
     *
     * @param backEvent the back event that is being animated
     * @return the back event that was previously being updated, if it was started already
     */
    protected BackEvent updateBackProgress2(BackEvent backEvent) {
        if (this.backEvent == null) {
            io.sentry.android.core.r0.f("MaterialBackHelper", "Must call startBackProgress() before updateBackProgress()");
        }

        BackEvent previousBackEvent = this.backEvent;
        this.backEvent = backEvent;
        return previousBackEvent;
    }
}
