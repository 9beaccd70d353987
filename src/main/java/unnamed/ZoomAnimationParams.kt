package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import android.widget.ImageView

/**
 * Where a full-screen image zooms from ([startBounds], the thumbnail scaled by [startScale]) and to
 * ([endBounds]), in the container's coordinates, and for how long (ms).
 */
class ZoomAnimationParams(startBounds: Rect, finalBounds: Rect, val startScale: Float, duration: Int) {
    val startBounds = RectF(startBounds)
    val endBounds = RectF(finalBounds)
    val duration: Long = duration.toLong()
}

/** The zoom's parameters under the name the animations take them by. */
typealias FullScreenAnimationParams = ZoomAnimationParams

/** The full-screen image's zoom animations, as FullScreenCustomImageView calls them. */
object FullScreenAnimator {
    /** Zooms the image back to the thumbnail (starting from where it is). */
    fun animateToFullScreen(params: ZoomAnimationParams?, listener: AnimatorListenerAdapter, fullScreenImage: ImageView): Animator? =
        animateFromFullScreen(params, listener, fullScreenImage)

    /** Zooms the image from the thumbnail to full screen while the background fades in. */
    fun animateToFullScreenWithBackground(
        params: ZoomAnimationParams?,
        listener: AnimatorListenerAdapter,
        fullScreenImage: ImageView,
        fullScreenBackground: View,
    ): Animator? = unnamed.animateToFullScreenWithBackground(params, listener, fullScreenImage, fullScreenBackground)
}
