/*
 * Zooms a thumbnail ImageView up into a full-screen PhotoView over a fading background, and zooms
 * it back down on close. openImage loads the image with Glide, measures the thumbnail and the
 * container in the container's coordinates, and stretches the start rectangle to the container's
 * aspect ratio. It stores the result as ZoomAnimationParams, which animateClose reuses for the
 * zoom-out. One Animator at a time is kept in currentAnimator: each start cancels the previous one
 * first, and the listeners show or hide the background, the close button and the thumbnail. When
 * no params are stored, before openImage or after a close has ended, animateClose clears the close
 * listener and returns false.
 */
package com.belrelor.android.app.util.full_screen_animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.Button
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import unnamed.FullScreenAnimator
import unnamed.IntegerResources
import unnamed.LayoutIds
import unnamed.StringIds
import unnamed.ViewIds
import unnamed.ZoomAnimationParams

class FullScreenCustomImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The open or close animation now running, or null; its listeners reset it to null when it
     * ends or is cancelled.
     */
    private var currentAnimator: Animator? = null

    /**
     * Bounds and scale from the last openImage; null means nothing is open, which is how
     * animateClose knows there is nothing to zoom back from.
     */
    private var animationParams: ZoomAnimationParams? = null
    private var targetView: ImageView? = null

    interface OnCloseListener {
        fun onClose()
    }

    private lateinit var photoView: PhotoView
    private lateinit var closeButton: Button
    private lateinit var backgroundView : View

    init {
        inflate(context, LayoutIds.full_screen_image_view, this)
        photoView = findViewById<PhotoView>(ViewIds.full_screen_image)!!
        photoView.contentDescription = resources.getString(StringIds.nondescript_image)
        closeButton = findViewById<Button>(ViewIds.full_screen_close_button)!!
        backgroundView = findViewById<View>(ViewIds.full_screen_background)!!

        closeButton.setOnClickListener {
            animateClose()
        }
    }

    /**
     * Returns true when a zoom-out was started; with no stored params it drops onCloseListener and
     * returns false, so no onClose call follows.
     */
    fun animateClose(): Boolean {
        val params = animationParams
        if (params == null) {
            onCloseListener = null
            return false
        }
        // Stop any animation still running before zooming out.
        currentAnimator?.cancel()
        // Cleanup and onClose run from both the cancel and the end callback; the start callback
        // hides only the background and button, so the photo stays visible while it shrinks.
        currentAnimator = FullScreenAnimator.animateToFullScreen(
            params,
            object : AnimatorListenerAdapter() {
                override fun onAnimationCancel(animation: Animator) {
                    resetViews()
                    currentAnimator = null
                    animationParams = null
                    onCloseListener?.onClose()
                }

                override fun onAnimationEnd(animation: Animator) {
                    resetViews()
                    currentAnimator = null
                    animationParams = null
                    onCloseListener?.onClose()
                }

                override fun onAnimationStart(animation: Animator) {
                    hideChrome()
                }
            }, photoView
        )
        // Reported as closed as soon as the zoom-out begins, not when it ends.
        opened = false
        return true
    }
    /**
     * The setter gets another JVM name so it does not clash with the explicit setOnCloseListener
     * method, which has the same JVM signature.
     */
    @set:JvmName("assignOnCloseListener") var onCloseListener: OnCloseListener? = null

    /** Sets (or with null, clears) what is told when the image has closed. */
    fun setOnCloseListener(listener: OnCloseListener?) {
        onCloseListener = listener
    }
    private var opened = false
    fun isOpened(): Boolean = opened
    fun openImage(tView: ImageView, imageUrl: String, containerLayout: View, altText: String) {
        Glide.with(this)
            .load(imageUrl)
            .dontAnimate()
            .into(photoView)

        // DST_OVER draws the white behind the image, so transparent parts of the picture show
        // white.
        photoView.setColorFilter(Color.WHITE, PorterDuff.Mode.DST_OVER)
        photoView.contentDescription = altText

        // Retrieve the short animation time.
        val shortAnimationDuration: Int = resources.getInteger(
            IntegerResources.image_zoom_short_anim_time
        )

        targetView = tView

        // Cancelled before animationParams is reassigned: a close cancelled here runs its cancel
        // callback, which clears animationParams and hides the views, and prepareZoomStart below
        // makes them visible again.
        currentAnimator?.cancel()

        // Calculate the starting and ending bounds for the zoomed-in image.
        val startBounds = Rect()
        val finalBounds = Rect()
        val globalOffset = Point()

        // The start bounds are the global visible rectangle of the thumbnail,
        // and the final bounds are the global visible rectangle of the container
        // view. Both are made relative to the container view's offset.
        targetView?.getGlobalVisibleRect(startBounds)
        containerLayout.getGlobalVisibleRect(finalBounds, globalOffset)
        // Example: a container at global (0, 200) and a thumbnail at (50, 300, 150, 400) give a
        // start rectangle of (50, 100, 150, 200), and the final rectangle starts at (0, 0).
        startBounds.offset(-globalOffset.x, -globalOffset.y)
        finalBounds.offset(-globalOffset.x, -globalOffset.y)

        // Adjust the start bounds to the aspect ratio of the final bounds
        // and calculate the start scaling factor.
        val startScale: Float
        // Example: a 100×100 thumbnail in a 400×800 container fails this test (0.5 < 1), so
        // startScale = 100/400 = 0.25, startHeight = 200 and deltaHeight = 50, making the start
        // rectangle 100×200, the container's 1:2 ratio.
        if (finalBounds.width().toFloat() / finalBounds.height()
            > startBounds.width().toFloat() / startBounds.height()
        ) {
            // Extend start bounds horizontally
            startScale = startBounds.height().toFloat() / finalBounds.height()
            val startWidth: Float = startScale * finalBounds.width()
            val deltaWidth: Float = (startWidth - startBounds.width()) / 2
            startBounds.left -= deltaWidth.toInt()
            startBounds.right += deltaWidth.toInt()
        } else {
            // Extend start bounds vertically
            startScale = startBounds.width().toFloat() / finalBounds.width()
            val startHeight: Float = startScale * finalBounds.height()
            val deltaHeight: Float = (startHeight - startBounds.height()) / 2f
            startBounds.top -= deltaHeight.toInt()
            startBounds.bottom += deltaHeight.toInt()
        }

        // When both rectangles are empty, 0/0 gives NaN in both ratios, the else branch sets
        // startScale to NaN, and 0 is stored instead.
        animationParams =
            ZoomAnimationParams(startBounds, finalBounds, if (startScale.isNaN()) 0f else startScale, shortAnimationDuration)

        prepareZoomStart()

        // Run the zoom-in animation together with the background.

        currentAnimator = FullScreenAnimator.animateToFullScreenWithBackground(
            animationParams!!, object :
                AnimatorListenerAdapter() {
                override fun onAnimationCancel(animation: Animator) {
                    showChrome()
                    currentAnimator = null
                }

                override fun onAnimationEnd(animation: Animator) {
                    showChrome()
                    currentAnimator = null

                    // Sent after a fixed 1.5 s delay, and only if the view is still attached by
                    // then, to report focus on the opened image to accessibility services.
                    photoView.postDelayed({
                        if (photoView.isAttachedToWindow) {
                            photoView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                        }
                    }, 1500L)
                }
            }, photoView, backgroundView
        )
        // Set as soon as the zoom-in starts.
        opened = true


        // Clicking the close button zooms the image back down.
        closeButton.setOnClickListener {
            animateClose()
        }
    }

    /**
     * Runs after a zoom-out: hides the overlay views and shows the thumbnail again.
     */
    private fun resetViews(){
        photoView.visibility = View.GONE
        backgroundView.visibility = View.GONE
        closeButton.visibility = View.GONE
        targetView?.alpha = 1f
    }

    private fun hideChrome(){
        backgroundView.visibility = View.GONE
        closeButton.visibility = View.GONE
    }

    private fun showChrome(){
        photoView.visibility = View.VISIBLE
        backgroundView.visibility = View.VISIBLE
        backgroundView.alpha = 1f
        closeButton.visibility = View.VISIBLE
    }

    /**
     * The thumbnail is hidden so only the zooming photo is seen; pivots at the top-left corner
     * keep the photo's left and top edges fixed while it is scaled.
     */
    private fun prepareZoomStart() {
        targetView?.alpha = 0f
        photoView.visibility = View.VISIBLE
        // make the background view visible, but with alpha 0, so that it can be animated in.
        backgroundView.visibility = View.VISIBLE
        backgroundView.alpha = 0f
        photoView.pivotX = 0f
        photoView.pivotY = 0f
    }
}
