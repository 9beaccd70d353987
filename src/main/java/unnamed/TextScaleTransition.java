/*
 * AndroidX transition that animates a TextView's scale between two scenes. It records scaleX under
 * one key in both the start and the end capture. createAnimator then builds a ValueAnimator from
 * the start value to the end value, and each frame sets scaleX and scaleY together on the end
 * view, so the captured scaleX drives both axes.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.transition.Transition;
import androidx.transition.TransitionValues;

import java.util.Map;

public class TextScaleTransition extends Transition {
    /**
     * createAnimator reads this key as a literal string, so the two must stay identical.
     */
    private static final String PROPNAME_SCALE = "android:textscale:scale";

    /**
     * Views that are not TextViews get no entry; the float from getScaleX is stored boxed as a
     * Float, which createAnimator casts back.
     */
    private void captureTextScale(TransitionValues v) {
        View view = v.view;
        if (view instanceof TextView) {
            View textView = (TextView) view;
            v.values.put(PROPNAME_SCALE, textView.getScaleX());
        }
    }

    @Override
    public void captureEndValues(TransitionValues v) {
        captureTextScale(v);
    }

    @Override
    public void captureStartValues(TransitionValues v) {
        captureTextScale(v);
    }

    @Override
    public Animator createAnimator(ViewGroup viewGroup, TransitionValues v, TransitionValues v2) {
        // Returns null, meaning no animation, when either capture is missing or either view is not
        // a TextView.
        if (!(v == null || v2 == null || !(v.view instanceof TextView))) {
            View view = v2.view;
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                Map<String, Object> startValues = v.values;
                Map<String, Object> endValues = v2.values;
                // startSize holds the end scale, defaulting to 1 when none was captured; the start
                // scale defaults to 1 the same way.
                float startSize = 1.0f;
                float startScale = startValues.get("android:textscale:scale") != null
                        ? ((Float) startValues.get("android:textscale:scale")).floatValue()
                        : 1.0f;
                if (endValues.get("android:textscale:scale") != null) {
                    startSize = ((Float) endValues.get("android:textscale:scale")).floatValue();
                }
                // Equal scales need no animator: a capture of 1.0 at both ends returns null.
                if (startScale == startSize) {
                    return null;
                }
                // For example, captures of 0.5 and 1.0 give an animator running from 0.5 to 1.0,
                // and every frame writes its current value to both axes.
                ValueAnimator animator = ValueAnimator.ofFloat(startScale, startSize);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float value = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                        // Applies to the end scene's TextView, which was captured in the enclosing
                        // scope.
                        textView.setScaleX(value);
                        textView.setScaleY(value);
                    }
                });
                return animator;
            }
        }
        return null;
    }
}
