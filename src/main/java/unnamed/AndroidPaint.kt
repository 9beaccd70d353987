/*
 * Wraps an Android Paint behind the GraphicsPaint interface, routing property reads and writes
 * through PaintHelpers against the wrapped paint. Most properties keep no state here and read
 * straight from the paint. shader, colorFilter and pathEffect also cache the last assigned value
 * in a backing field, and their getters return that cache. filterQuality caches its value and
 * calls the helper only when the new value differs under Color2.areEqual.
 */
package unnamed

import android.graphics.Paint
import android.graphics.Shader

class AndroidPaint(
    private var paint: Paint
) : GraphicsPaint {
    override val nativePaint: Paint
        get() = paint
    override var alpha: Float
        get() = PaintHelpers.getAlpha(paint)
        set(value) {
            PaintHelpers.setAlpha(paint, value)
        }
    /**
     * The getter returns the cached field, so a shader set directly on nativePaint is not
     * reflected here.
     */
    override var shader: Shader? = null
        set(value) {
            field = value
            PaintHelpers.setShader(nativePaint, value)
        }
    override var color: Long
        get() = PaintHelpers.getColor(paint)
        set(value) {
            PaintHelpers.setColor(nativePaint, value)
        }
    override var colorFilter: Brush2? = null
        set(value) {
            field = value
            PaintHelpers.setColorFilter(nativePaint, value)
        }
    override var blendMode: Int
        get() = PaintHelpers.getBlendMode(nativePaint)
        set(value) {
            PaintHelpers.setBlendMode(nativePaint, value)
        }
    override var style: Int
        get() = PaintHelpers.getStyle(nativePaint)
        set(value) {
            PaintHelpers.setStyle(nativePaint, value)
        }
    override var strokeWidth: Float
        get() = PaintHelpers.getStrokeWidth(nativePaint)
        set(value) {
            PaintHelpers.setStrokeWidth(nativePaint, value)
        }
    override var strokeCap: Int
        get() = PaintHelpers.getStrokeCap(nativePaint)
        set(value) {
            PaintHelpers.setStrokeCap(nativePaint, value)
        }
    /**
     * Stroke join is write-only in this wrapper; there is no matching getter.
     */
    override fun setStrokeJoin(value: Int) {
        PaintHelpers.setStrokeJoin(nativePaint, value)
    }
    override var strokeMiterLimit: Float
        get() = PaintHelpers.getStrokeMiterLimit(nativePaint)
        set(value) {
            PaintHelpers.setStrokeMiterLimit(nativePaint, value)
        }
    override var pathEffect: Brush3? = null
        set(value) {
            // The helper runs before the field is assigned, so if it throws, the cached value
            // keeps the old effect.
            PaintHelpers.setPathEffect(nativePaint, value)
            field = value
        }
    /**
     * Starts at Color2.Default without writing it to the paint, so the paint keeps its own quality
     * until a different value is set.
     */
    override var filterQuality: Int = Color2.Default
        set(value) {
            if (!Color2.areEqual(field, value)) {
                field = value
                PaintHelpers.setFilterQuality(nativePaint, value)
            }
        }

    constructor(): this(PaintHelpers.createPaint())
}
