/*
 * Group node of a vector image tree: it holds child nodes, an optional clip path and a pivot-based
 * transform, and draws its children inside them. The transform and clip path are rebuilt lazily at
 * draw time, driven by dirty flags that their setters raise along with an invalidate call. The
 * group also tracks whether all of its children share one solid color, so that the whole group can
 * be tinted. Once mixed colors or a non-solid brush appear, it stops tracking for good. Child
 * changes arrive through a listener that re-checks the tint and forwards to this group's own
 * listener.
 */
package unnamed

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.isUnspecified
import androidx.compose.ui.util.fastForEach
import androidx.compose.ui.graphics.PathSegment
import androidx.compose.ui.graphics.vector.VectorNode
import androidx.compose.ui.graphics.vector.VectorPath

class VectorGroup : VectorNode() {
    private val children = mutableListOf<VectorNode>()
    private var clipPathDirty = true
    private var clipPath: Path? = null

    private val hasClipPathData
        get() = clipPathData.isNotEmpty()

    private var name: String = ""
    private var clipPathData: List<PathSegment> = emptyList()
    override var invalidateListener: ((VectorNode) -> Unit)? = null

    /**
     * Starts true and only resetTint changes it, to false; nothing here sets it back, so a group
     * that once lost tinting stays untintable.
     */
    var tintEditable = true
        private set
    var tint = Color.Unspecified
        private set

    val childCount
        get() = children.size

    private fun resetTint() {
        tintEditable = false
        tint = Color.Unspecified
    }

    private fun updateTintFromBrush(brush: Brush?) {
        // A null brush leaves the state unchanged; any brush other than SolidColor disables
        // tinting.
        if (!tintEditable) return

        if (brush != null) {
            if (brush is SolidColor) {
                updateTintColor(brush.value)
            } else {
                resetTint()
            }
        }
    }

    private fun updateTintColor(color: Color) {
        if (!tintEditable) return
        if (color.isUnspecified) {
            // unspecified, ignore
            return
        }

        // The first specified color becomes the tint; a later color that rgbEqual rejects disables
        // tinting, while a matching one keeps it.
        if (tint.isUnspecified) {
            tint = color
        } else if (!tint.rgbEqual(color)) {
            resetTint()
        }
    }

    override fun DrawScope.draw() {
        if (matrixDirty) {
            updateMatrix()
            matrixDirty = false
        }
        if (clipPathDirty) {
            updateClipPath()
            clipPathDirty = false
        }
        with(drawContext) {
            // The draw context's size is saved and restored in finally, so whatever size the
            // children leave behind does not affect later drawing.
            val saveCount = size
            // Saving the canvas limits this group's transform and clip to its own children; the
            // restore in finally runs even if a child's draw throws.
            canvas.save()
            try {
                transform.apply {
                    matrix?.let { transform(it) }
                    // The cached Path object is kept after the clip data is emptied, so it is
                    // ignored here unless data is present.
                    val clipPath = if (hasClipPathData) clipPath else null
                    if (clipPath != null) {
                        clipPath(clipPath)
                    }
                }
                children.fastForEach {
                    with(it) { draw() }
                }
            } finally {
                canvas.restore()
                size = saveCount
            }
        }
    }

    /**
     * Installed on every inserted child, so any later child change re-runs the tint merge before
     * the invalidation propagates upward.
     */
    private val onChildChange: (VectorNode) -> Unit = { newChild ->
        updateTintFromChild(newChild)
        invalidateListener?.invoke(newChild)
    }

    private fun updateTintFromChild(newChild: VectorNode) {
        if (newChild is VectorPath) {
            newChild.run {
                updateTintFromBrush(fill)
                updateTintFromBrush(stroke)
            }
        } else if (newChild is VectorGroup) {
            // A nested group's tint merges only if both groups are still tintable; otherwise this
            // group gives up tinting as well.
            if (newChild.tintEditable && tintEditable) {
                updateTintColor(newChild.tint)
            } else {
                resetTint()
            }
        }
    }

    private fun updateClipPath() {
        if (hasClipPathData) {
            var tempPath = clipPath
            if (tempPath == null) {
                tempPath = Path()
                clipPath = tempPath
            }
            // The same Path instance is reused across rebuilds instead of allocating a new one on
            // each clip change.
            clipPathData.toPath(tempPath)
        }
    }

    /**
     * Each transform setter marks the matrix dirty and invalidates, so the matrix is rebuilt only
     * once at the next draw, however many setters ran.
     */
    var rotation = 0f
        set(value) {
            field = value
            matrixDirty = true
            invalidate()
        }
    var pivotX = 0f
        set(value) {
            field = value
            matrixDirty = true
            invalidate()
        }
    var pivotY = 0f
        set(value) {
            field = value
            matrixDirty = true
            invalidate()
        }
    var translationX = 0f
        set(value) {
            field = value
            matrixDirty = true
            invalidate()
        }
    var translationY = 0f
        set(value) {
            field = value
            matrixDirty = true
            invalidate()
        }

    var scaleX = 1f
        set(value) {
            field = value
            matrixDirty = true
            invalidate()
        }
    var scaleY = 1f
        set(value) {
            field = value
            matrixDirty = true
            invalidate()
        }

    private var matrix: Matrix? = null
    private var matrixDirty = true
    private fun updateMatrix() {
        var targetMatrix = matrix
        if (targetMatrix == null) {
            targetMatrix = Matrix()
            matrix = targetMatrix
        } else {
            targetMatrix.reset()
        }
        // The combined steps scale and rotate around the pivot and then shift by the translation.
        // For example, with pivot (10, 10), scale 2 and no rotation or translation, point (20, 10)
        // maps to (30, 10).
        targetMatrix.translate(pivotX + translationX, pivotY + translationY)
        targetMatrix.rotateZ(rotation)
        targetMatrix.scale(scaleX, scaleY, 1f)
        targetMatrix.translate(-pivotX, -pivotY)
    }

    fun insertChild(index: Int, instance: VectorNode) {
        // An existing index replaces the child rather than shifting the others, and any index at
        // or past the end appends. For example, with two children, insertChild(5, x) puts x at
        // index 2.
        if (index < childCount) {
            children[index] = instance
        } else {
            children.add(instance)
        }
        // The tint is checked on insert, and the listener is attached so that the child's later
        // changes re-check it.
        updateTintFromChild(instance)
        instance.invalidateListener = onChildChange
        invalidate()
    }

    fun setClipPathData(value: List<PathSegment>) {
        clipPathData = value
        // Only the data is stored here; the Path itself is rebuilt on the next draw.
        clipPathDirty = true
        invalidate()
    }

    fun setName(value: String) {
        name = value
        invalidate()
    }

    override fun toString(): String {
        return buildString {
            append("VGroup: ")
            append(name)
            // Each child's own toString is appended after a tab and followed by a newline, so
            // nested groups appear inline within their parent's text.
            for (i in 0 until children.size) {
                append("\t")
                append(children[i].toString())
                append("\n")
            }
        }
    }

}
