/*
 * A finger-drawing view that records each touch gesture as its own path, with a paint fixed at
 * touch-down, so a later colour change leaves earlier strokes as they are. onTouchEvent builds the
 * strokes and redraws. onDraw and the bitmap getter paint the same stroke list, one to the screen
 * and one to a new bitmap of the view's size. The listener is told true on each new stroke and
 * false when a non-empty drawing is cleared.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A canvas the user draws on with a finger: each stroke is a path in the colour chosen when it
 * started. [bitmap] renders the strokes on a transparent background at the view's size.
 */
class DiscussionDrawingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    /**
     * Each stroke owns its Paint, so the colour in use at touch-down stays with it.
     */
    private class Stroke(val path: Path, val paint: Paint)

    private val strokes = mutableListOf<Stroke>()
    private var currentColor = Color.BLACK
    private var listener: OnDrawListener? = null

    val hasDrawing: Boolean get() = strokes.isNotEmpty()

    /** The drawing, or null when there is none or the view has no size yet. */
    val bitmap: Bitmap?
        get() {
            if (!hasDrawing || width == 0 || height == 0) return null
            // In ARGB_8888 the untouched pixels stay transparent, so only the strokes carry
            // colour.
            val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(result)
            strokes.forEach { canvas.drawPath(it.path, it.paint) }
            return result
        }

    fun setCurrentColor(color: Int) {
        currentColor = color
    }

    fun setOnDrawListener(listener: OnDrawListener?) {
        this.listener = listener
    }

    fun clearDrawing() {
        val had = hasDrawing
        strokes.clear()
        invalidate()
        if (had) listener?.onDrawingChanged(false)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        strokes.forEach { canvas.drawPath(it.path, it.paint) }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    color = currentColor
                    style = Paint.Style.STROKE
                    // The width is 8 density-independent pixels: on a screen of density 2.0 that
                    // is 16 pixels.
                    strokeWidth = 8f * resources.displayMetrics.density
                    strokeCap = Paint.Cap.ROUND
                    strokeJoin = Paint.Join.ROUND
                }
                strokes += Stroke(Path().apply { moveTo(event.x, event.y) }, paint)
                listener?.onDrawingChanged(true)
            }
            // lastOrNull covers a move that arrives before any stroke has begun.
            MotionEvent.ACTION_MOVE -> strokes.lastOrNull()?.path?.lineTo(event.x, event.y)
            MotionEvent.ACTION_UP -> {
                strokes.lastOrNull()?.path?.lineTo(event.x, event.y)
                // performClick on lift lets accessibility services see the gesture as a click,
                // which is why the lint check above is suppressed.
                performClick()
            }
            else -> return false
        }
        // Only the handled actions reach here; any other action returns false before a redraw.
        invalidate()
        return true
    }

    override fun performClick(): Boolean = super.performClick()
}
