package unnamed

import android.content.Context
import android.graphics.Canvas
import android.widget.EdgeEffect
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import com.fullstory.FS
import kotlin.math.absoluteValue

/**
 * An [EdgeEffect] that limits the pull distance.
 *
 * @param context The context applied to this edge effect
 */
internal class FullStoryEdgeEffect(
    context: Context
) : EdgeEffect(context) {
    /**
     * Sum of deltas given to pullBy since the last reset. Every framework callback below resets it
     * to 0.
     */
    private var pullDistance = 0f

    /**
     * The distance threshold used to limit the pull distance.
     */
    private val threshold: Float = Density(context).run { 1.dp.toPx() }

    /** Adds [delta] to the accumulated pull distance and releases the effect once it exceeds [threshold].
     *
     * @param delta The distance to pull by.
     */
    fun pullBy(delta: Float) {
        this.pullDistance += delta
        // The threshold is 1 dp in pixels. At density 2, an accumulated pull beyond 2 px in either
        // direction releases the effect.
        if (this.pullDistance.absoluteValue > threshold) {
            // onRelease also zeroes pullDistance, so the next pullBy starts again from 0.
            onRelease()
        }
    }

    /**
     * Handles the onAbsorb event by resetting the pull distance.
     *
     * @param velocity The velocity of the absorb event.
     */
    override fun onAbsorb(velocity: Int) {
        // Each override resets before calling the superclass, so pullBy counts only what came
        // after the latest framework event.
        pullDistance = 0f
        super.onAbsorb(velocity)
    }

    /**
     * Handles the onPull event with an initial pull distance by resetting the pull distance.
     *
     * @param deltaDistance The distance by which the pull event moved.
     * @param displacement The displacement of the pull event.
     */
    override fun onPull(deltaDistance: Float, displacement: Float) {
        pullDistance = 0f
        super.onPull(deltaDistance, displacement)
    }

    /**
     * Handles the onRelease event by resetting the pull distance.
     */
    override fun onRelease() {
        pullDistance = 0f
        super.onRelease()
    }

    /**
     * Handles the onPull event by resetting the pull distance.
     *
     * @param deltaDistance The distance by which the pull event moved.
     */
    override fun onPull(deltaDistance: Float) {
        pullDistance = 0f
        super.onPull(deltaDistance)
    }

    /**
     * Overridden draw method that handles the drawing of the edge effect on a canvas.
     * If the canvas is a FullStory canvas, the edge effect is not drawn.
     *
     * @param canvas The canvas on which the edge effect is to be drawn.
     * @return False on a FullStory canvas, otherwise the result of [EdgeEffect.draw].
     */
    override fun draw(canvas: Canvas?): Boolean = when {
        // On the FullStory capture canvas nothing is drawn, and returning false requests no
        // further invalidation.
        FS.isFullStoryCanvas(canvas) -> false
        else -> super.draw(canvas)
    }
}
