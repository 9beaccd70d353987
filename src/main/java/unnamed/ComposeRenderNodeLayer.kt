/*
 * Implements RenderNodeLayer on top of a single platform RenderNode. Property setters and getters
 * forward to the node, recordContent captures drawing into the node's display list, and draw
 * replays that list onto a canvas. During recording, the holder passed in is pointed at the node's
 * recording canvas only while drawBlock runs. The blend mode is translated into compositing-layer
 * and overlapping-rendering flags, and the render effect reaches the node only on API 31 and
 * above.
 */
package unnamed

import android.graphics.Matrix
import android.graphics.Outline
import android.graphics.RenderNode
import android.os.Build
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.e
import androidx.compose.ui.platform.AndroidComposeView

class ComposeRenderNodeLayer(private val ownerView: AndroidComposeView) : RenderNodeLayer {

    /**
     * There is one node per layer, and every property call writes straight to it, so its
     * properties persist across recordings.
     */
    private val renderNode = RenderNode("Compose")
    private var renderEffect: LazyRenderEffect? = null

    /**
     * Starts at e.a.a() and is overwritten by each setBlendMode call.
     */
    private var blendMode: Int = e.a.a()

    /**
     * Becomes true after recordContent ends a recording and stays true until discardDisplayList
     * clears it.
     */
    override val hasDisplayList: Boolean
        get() = renderNode.hasDisplayList()

    /**
     * Returns the node's result, which is true only when the bounds actually changed.
     */
    override fun setPosition(left: Int, top: Int, right: Int, bottom: Int): Boolean =
        renderNode.setPosition(left, top, right, bottom)

    override fun setOutline(outline: Outline) {
        renderNode.setOutline(outline)
    }

    override fun recordContent(
        canvasHolder: DrawPathHolder,
        clipPath: Path?,
        drawBlock: Function1<Canvas, Unit>
    ) {
        // The recording canvas is valid only until the matching endRecording at the end of this
        // method.
        val recordingCanvas = renderNode.beginRecording()
        // Temporarily point the holder's canvas at the render node's recording canvas.
        val previousCanvas = canvasHolder.path.y()
        // The value read just above is handed back to z after drawing, so the holder is left as it
        // was found.
        canvasHolder.path.z(recordingCanvas)
        val androidCanvas = canvasHolder.path
        // The clip is wrapped in save and restore so that it limits only drawBlock's output; with
        // a null path nothing is saved or restored.
        if (clipPath != null) {
            androidCanvas.save()
            androidCanvas.clipPath(clipPath)
        }
        drawBlock.invoke(androidCanvas)
        if (clipPath != null) {
            androidCanvas.restore()
        }
        // The holder is reset before endRecording, so it no longer carries the recording canvas
        // once the recording closes.
        canvasHolder.path.z(previousCanvas)
        renderNode.endRecording()
    }

    /**
     * setBlendMode also writes this flag, so whichever of the two is called last decides it.
     */
    override fun setHasOverlappingRendering(hasOverlappingRendering: Boolean) =
        renderNode.setHasOverlappingRendering(hasOverlappingRendering)

    /**
     * There are three outcomes. A value equal to blendModes.c() forces an offscreen compositing
     * layer with overlapping rendering on. A value equal to b() turns both off. Any other value
     * uses no forced layer but keeps overlapping rendering on.
     */
    override fun setBlendMode(value: Int) {
        val blendModes = e.a
        if (e.e(value, blendModes.c())) {
            renderNode.setUseCompositingLayer(true, null)
            renderNode.setHasOverlappingRendering(true)
        } else if (e.e(value, blendModes.b())) {
            renderNode.setUseCompositingLayer(false, null)
            renderNode.setHasOverlappingRendering(false)
        } else {
            renderNode.setUseCompositingLayer(false, null)
            renderNode.setHasOverlappingRendering(true)
        }
        blendMode = value
    }

    override fun setClipToBounds(value: Boolean) {
        renderNode.setClipToBounds(value)
    }

    override fun getClipToBounds(): Boolean = renderNode.getClipToBounds()

    override fun setClipToOutline(value: Boolean) {
        renderNode.setClipToOutline(value)
    }

    /**
     * The effect is stored in every case, but on versions below API 31 it is never applied to the
     * node.
     */
    override fun setRenderEffect(value: LazyRenderEffect?) {
        renderEffect = value
        if (Build.VERSION.SDK_INT >= 31) {
            RenderEffectApi31.setRenderEffect(renderNode, value)
        }
    }

    override fun setScaleX(value: Float) {
        renderNode.setScaleX(value)
    }

    override fun setScaleY(value: Float) {
        renderNode.setScaleY(value)
    }

    override fun setTranslationX(value: Float) {
        renderNode.setTranslationX(value)
    }

    override fun setTranslationY(value: Float) {
        renderNode.setTranslationY(value)
    }

    override fun setAlpha(value: Float) {
        renderNode.setAlpha(value)
    }

    override fun setCameraDistance(value: Float) {
        renderNode.setCameraDistance(value)
    }

    override fun setRotationX(value: Float) {
        renderNode.setRotationX(value)
    }

    override fun setRotationY(value: Float) {
        renderNode.setRotationY(value)
    }

    override fun setRotationZ(value: Float) {
        renderNode.setRotationZ(value)
    }

    override fun setPivotX(value: Float) {
        renderNode.setPivotX(value)
    }

    override fun setPivotY(value: Float) {
        renderNode.setPivotY(value)
    }

    override fun setAmbientShadowColor(value: Int) {
        renderNode.setAmbientShadowColor(value)
    }

    override fun setSpotShadowColor(value: Int) {
        renderNode.setSpotShadowColor(value)
    }

    override fun setElevation(value: Float) {
        renderNode.setElevation(value)
    }

    override fun offsetLeftAndRight(offset: Int) {
        renderNode.offsetLeftAndRight(offset)
    }

    /**
     * Maps to the node's offsetTopAndBottom, which shifts top and bottom together so the height is
     * kept.
     */
    override fun offsetVertically(offset: Int) {
        renderNode.offsetTopAndBottom(offset)
    }

    /**
     * Fills the caller's matrix with the node's current transform instead of allocating a new one.
     */
    override fun getMatrix(matrix: Matrix) {
        renderNode.getMatrix(matrix)
    }

    override fun discardDisplayList() {
        renderNode.discardDisplayList()
    }

    override fun getElevation(): Float = renderNode.getElevation()

    override fun getAlpha(): Float = renderNode.getAlpha()

    override fun isClipToOutline(): Boolean = renderNode.getClipToOutline()

    /**
     * Bounds are read from the node on each access, so they reflect setPosition and the offset
     * calls; width is right minus left.
     */
    override val left: Int
        get() = renderNode.getLeft()
    override val top: Int
        get() = renderNode.getTop()
    override val right: Int
        get() = renderNode.getRight()
    override val bottom: Int
        get() = renderNode.getBottom()
    override val width: Int
        get() = renderNode.getWidth()
    override val height: Int
        get() = renderNode.getHeight()

    /**
     * Replays the recorded list. Content changes need a new recordContent call, while property
     * changes show up without re-recording.
     */
    override fun draw(canvas: android.graphics.Canvas) {
        canvas.drawRenderNode(renderNode)
    }
}
