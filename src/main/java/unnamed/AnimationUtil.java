/*
 * Loads an Interpolator from an animation resource id by delegating to the platform
 * AnimationUtils; an unknown id surfaces as Resources.NotFoundException.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public class AnimationUtil {

    public static Interpolator loadInterpolator(Context context, int interpolatorId) throws Resources.NotFoundException {
        return AnimationUtils.loadInterpolator(context, interpolatorId);
    }

}
