/*
 * Builds and starts decelerating AnimatorSets that move and scale an ImageView, one heading back
 * toward the start bounds and start scale, the other running from start to end bounds with scale
 * growing to 1 while a background fades in. Both do nothing and return null when params is null;
 * otherwise they return a set that is already running, and the given listener receives that set's
 * lifecycle events.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView

fun animateFromFullScreen(
  params: FullScreenAnimationParams?,
  listener: AnimatorListenerAdapter,
  fullScreenImage: ImageView,
): Animator? {
  if (params != null) {
    val animatorSet = AnimatorSet()
    // Each ofFloat gets a single target value, so X, Y and scale animate from wherever the image
    // currently is to the start values, letting the reverse begin mid-animation.
    val accumulator =
      animatorSet.play(ObjectAnimator.ofFloat(fullScreenImage, View.X, params.startBounds.left))
    accumulator.with(ObjectAnimator.ofFloat(fullScreenImage, View.Y, params.startBounds.top))
    accumulator.with(ObjectAnimator.ofFloat(fullScreenImage, View.SCALE_X, params.startScale))
    accumulator.with(ObjectAnimator.ofFloat(fullScreenImage, View.SCALE_Y, params.startScale))
    animatorSet.setDuration(params.duration)
    animatorSet.interpolator = DecelerateInterpolator()
    animatorSet.addListener(listener)
    animatorSet.start()
    return animatorSet
  }
  return null
}

fun animateToFullScreenWithBackground(
  params: FullScreenAnimationParams?,
  listener: AnimatorListenerAdapter,
  fullScreenImage: ImageView,
  fullScreenBackground: View,
): Animator? {
  if (params != null) {
    val animatorSet = AnimatorSet()
    val accumulator =
      animatorSet.play(
        ObjectAnimator.ofFloat(
          fullScreenImage,
          View.X,
          params.startBounds.left,
          params.endBounds.left
        ),
      )
    accumulator.with(
      ObjectAnimator.ofFloat(
        fullScreenImage,
        View.Y,
        params.startBounds.top,
        params.endBounds.top
      ),
    )
    accumulator.with(
      ObjectAnimator.ofFloat(
        fullScreenImage,
        View.SCALE_X,
        params.startScale,
        1.0f
      ),
    )
    accumulator.with(
      ObjectAnimator.ofFloat(
        fullScreenImage,
        View.SCALE_Y,
        params.startScale,
        1.0f
      ),
    )
    // The background goes from fully transparent to opaque over the same duration and interpolator
    // as the image.
    accumulator.with(ObjectAnimator.ofFloat(fullScreenBackground, View.ALPHA, 0.0f, 1.0f))
    animatorSet.setDuration(params.duration)
    animatorSet.interpolator = DecelerateInterpolator()
    animatorSet.addListener(listener)
    animatorSet.start()
    return animatorSet
  }
  return null
}
