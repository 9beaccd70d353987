/*
 * Zoomable image view that paints annotation strokes onto an offscreen bitmap the size of the
 * drawable's intrinsic dimensions, then draws that bitmap with the image matrix so strokes follow
 * pan and zoom. setAnnotationPage stores the page and repaints at once if the bitmap exists;
 * otherwise onDraw builds the bitmap when it is missing or its size no longer matches the
 * drawable, and repaints then. Paint, path and matrix are shared by all strokes, so each stroke
 * resets or overwrites them before drawing.
 */
package com.belrelor.android.app.slides.annotations

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import com.fullstory.FS
import com.ortiz.touchview.TouchImageView
import unnamed.AnnotationPage
import unnamed.AnnotationLayer
import unnamed.DrawStroke

class AnnotationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    TouchImageView(context, attrs, defStyle) {

    private val paint = Paint()
    private val path = Path()
    private val matrix = Matrix()
    private val rgbRegex = "rgb\\((\\d+),\\s(\\d+),\\s(\\d+)\\)".toRegex()

    private var bitmap: Bitmap? = null
    private var canvas: Canvas? = null

    private var clickListener: View.OnClickListener? = null

    companion object {}

    init {
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.strokeJoin = Paint.Join.ROUND

        paint.color = Color.RED

        // The dispatcher is registered with the superclass once; the overridden setOnClickListener
        // only swaps clickListener, so the touch view's own click wiring is never replaced.
        super.setOnClickListener { this.dispatchClick(it) }
    }

    private var annotationPage: AnnotationPage? = null

    fun setAnnotationPage(annotationPage: AnnotationPage?) {
        this.annotationPage = annotationPage
        redrawAnnotations()
        invalidate()
    }

    /**
     * Returns the annotation bitmap's pixel size, which matches the drawable's intrinsic size, or
     * (0, 0) before onDraw has created it.
     */
    fun getSize(): Point {
        return bitmap?.let {
            Point(it.width, it.height)
        } ?: Point(0, 0)
    }

    private fun dispatchClick(view: View) {
        clickListener?.onClick(view)
    }

    private fun redrawAnnotations() {
        // Without a canvas there is nothing to paint; onDraw calls this again once the bitmap
        // exists.
        val canvas = canvas ?: return

        // Clear canvas for fresh draw
        canvas.drawColor(0, PorterDuff.Mode.CLEAR)

        val annotationPage = annotationPage ?: return
        for (layer in annotationPage.layers) {
            for (qPath in layer.paths) {
                if (qPath.points().size < 2) continue
                drawAnnotationPath(qPath, canvas)
            }
        }
    }

    private fun drawAnnotationPath(annotationPath: DrawStroke, canvas: Canvas) {
        val points = annotationPath.points()
        val width: Int = canvas.width

        // Colors are formatted like "rgb(100, 100, 100)", and parsed with regex

        val matchResult = rgbRegex.find(annotationPath.color())
        // If the color string does not match, for instance with no space after a comma, paint
        // keeps the previous stroke's color, or red for the first stroke.
        matchResult?.let {
            val (red, green, blue) = it.destructured
            paint.color = Color.rgb(red.toInt(), green.toInt(), blue.toInt())
        }

        paint.strokeWidth = annotationPath.strokeWidth().toFloat() * 5
        // Make sure values are reset between paths
        path.reset()
        // Points are scaled by the canvas width on both axes, so on an 800-pixel-wide bitmap point
        // (0.5, 0.25) lands at (400, 200); the stroke width set above is not scaled, so
        // strokeWidth 2 gives 10 pixels.
        val scale = width.toFloat()
        matrix.setScale(scale, scale)

        var oldX: Float
        var oldY: Float
        if (points.size > 0) {
            oldX = points[0][0]
            oldY = points[0][1]
            path.moveTo(oldX, oldY)
            // Allows single points to be drawn
            path.lineTo(oldX, oldY)
        } else {
            oldX = 0f
            oldY = 0f
        }

        if (points.size > 1) {
            for (i in 1 until points.size) {  // Skip first (already drawn)
                val newX = points[i][0]
                val newY = points[i][1]

                // Only draw a line if x or y has changed
                if (newX != oldX || newY != oldY) {
                    path.lineTo(newX, newY)
                    oldX = newX
                    oldY = newY
                }
            }
        }
        path.transform(matrix)
        canvas.drawPath(path, paint)
    }

    private fun recreateBitmap() {
        // The old bitmap is released and both references cleared first, so a drawable with zero or
        // unknown intrinsic size leaves no bitmap and nothing is drawn over the image.
        bitmap?.let { FS.bitmap_recycle(it) }
        bitmap = null
        canvas = null
        if (drawable != null) {
            if (drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) {
                bitmap = Bitmap.createBitmap(
                    drawable.intrinsicWidth,
                    drawable.intrinsicHeight,
                    Bitmap.Config.ARGB_8888
                )
                bitmap?.let { canvas = Canvas(it) }
            }
        } else {
            canvas = null
            bitmap = null
        }
    }

    private fun isBitmapStale(): Boolean {
        return when {
            bitmap == null && drawable != null -> true
            bitmap != null && drawable != null &&
                    (bitmap!!.width != drawable.intrinsicWidth || bitmap!!.height != drawable.intrinsicHeight) -> true
            else -> false
        }
    }

    override fun setOnClickListener(onClickListener: View.OnClickListener?) {
        clickListener = onClickListener
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Recreate bitmap if its size is out of sync with the drawable
        if (isBitmapStale()) {
            recreateBitmap()
            redrawAnnotations()
        }
        bitmap?.let { canvas.drawBitmap(it, imageMatrix, null) }
    }
}
