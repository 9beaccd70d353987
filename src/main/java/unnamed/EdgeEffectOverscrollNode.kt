package unnamed

import android.graphics.Canvas
import android.graphics.RenderNode
import android.widget.EdgeEffect
import androidx.compose.ui.graphics.nativeCanvas
import kotlin.math.roundToInt

internal class EdgeEffectOverscrollNode(
    private val overscrollEffect: OverscrollEffect,
    private val edgeEffectWrapper: EdgeEffectWrapper,
    inspectorInfo: (InspectorDetails) -> Unit,
) : InfoCallbackHolder(inspectorInfo), OverlayModifier {

    /**
     * Created on the first frame that has an active edge, then reused for later frames.
     */
    private var renderNode: RenderNode? = null

    private fun getRenderNode(): RenderNode {
        val node = renderNode
        return if (node != null) {
            node
        } else {
            val newNode = RenderNode("AndroidEdgeEffectOverscrollEffect")
            renderNode = newNode
            newNode
        }
    }

    private fun hasHorizontalEdgeEffects() = with(edgeEffectWrapper) {
        isLeftAnimating() || isLeftNegationStretched() || isRightAnimating() || isRightNegationStretched()
    }

    private fun hasVerticalEdgeEffects() = with(edgeEffectWrapper) {
        isTopAnimating() || isTopNegationStretched() || isBottomAnimating() || isBottomNegationStretched()
    }

    private fun drawBottomEdge(
        edgeEffect: EdgeEffect,
        canvas: Canvas
    ): Boolean = drawEdge(180f, edgeEffect, canvas)

    private fun drawLeftEdge(
        edgeEffect: EdgeEffect,
        canvas: Canvas
    ): Boolean = drawEdge(270f, edgeEffect, canvas)

    private fun drawRightEdge(
        edgeEffect: EdgeEffect,
        canvas: Canvas
    ): Boolean = drawEdge(90f, edgeEffect, canvas)

    private fun drawTopEdge(
        edgeEffect: EdgeEffect,
        canvas: Canvas
    ): Boolean = drawEdge(0f, edgeEffect, canvas)

    private fun drawEdge(
        rotationDegrees: Float,
        edgeEffect: EdgeEffect,
        canvas: Canvas
    ): Boolean {
        // A zero rotation needs no save and restore.
        return if (rotationDegrees == 0f) {
            edgeEffect.draw(canvas)
        } else {
            val saveCount = canvas.save()
            canvas.rotate(rotationDegrees)
            val didDraw = edgeEffect.draw(canvas)
            canvas.restoreToCount(saveCount)
            didDraw
        }
    }

    override fun draw(scope: Refreshable) {
        overscrollEffect.updateSize(scope.size)
        // An empty size leaves nothing to stretch, so only the content is drawn.
        if (scope.size.isEmpty()) {
            scope.onRefresh()
            return
        }

        // Value is read only for its side effect
        overscrollEffect.redrawSignal.value

        var edgeOffset = scope.toPx(OverscrollOffset)
        val nativeCanvas = scope.drawContext.canvas.nativeCanvas

        with(edgeEffectWrapper) {
            val hasVerticalEdgeEffects = hasVerticalEdgeEffects()
            val hasHorizontalEdgeEffects = hasHorizontalEdgeEffects()

            when {
                // With effects on both axes the node keeps the canvas size and content is not
                // shifted.
                hasVerticalEdgeEffects && hasHorizontalEdgeEffects ->
                    getRenderNode().setPosition(
                        0, 0, nativeCanvas.width, nativeCanvas.height
                    )

                // Only vertical effects: the node is widened by twice the offset so effects can
                // extend past both sides. With width 1000 and an offset of 24.4 px, the node is
                // 1048 wide.
                hasVerticalEdgeEffects ->
                    getRenderNode().setPosition(
                        0, 0,
                        nativeCanvas.width + edgeOffset.roundToInt() * 2,
                        nativeCanvas.height
                    )

                hasHorizontalEdgeEffects ->
                    getRenderNode().setPosition(
                        0, 0,
                        nativeCanvas.width,
                        nativeCanvas.height + edgeOffset.roundToInt() * 2
                    )

                else -> {
                    // No edge is active, so content is drawn directly with no render node.
                    scope.onRefresh()
                    return
                }
            }

            val canvas = getRenderNode().beginRecording()

            // Each negation effect is drawn once on the opposite edge, then cleared. It comes back
            // only if the primary effect below pulls it again in this frame.
            if (isLeftNegationStretched()) {
                val edgeEffect = getOrCreateLeftEffectNegation()
                drawRightEdge(edgeEffect, canvas)
                edgeEffect.finish()
            }

            var didDrawEffect = false
            if (isLeftAnimating()) {
                val edgeEffect = getOrCreateLeftEffect()
                didDrawEffect = drawLeftEdge(edgeEffect, canvas)
                if (isLeftStretched()) {
                    val yAlignFraction = overscrollEffect.displacement().y
                    // This mirrors the left stretch onto its negation using the same distance. The
                    // cross-axis fraction is complemented, so 0.25 becomes 0.75, while right and
                    // top pass it unchanged.
                    EdgeEffectHelper.onPullDistance(
                        getOrCreateLeftEffectNegation(),
                        EdgeEffectHelper.getDistance(edgeEffect),
                        1 - yAlignFraction
                    )
                }
            }

            if (isTopNegationStretched()) {
                val edgeEffect = getOrCreateTopEffectNegation()
                drawBottomEdge(edgeEffect, canvas)
                edgeEffect.finish()
            }

            if (isTopAnimating()) {
                val edgeEffect = getOrCreateTopEffect()
                if (drawTopEdge(edgeEffect, canvas) || didDrawEffect) {
                    didDrawEffect = true
                }
                if (isTopStretched()) {
                    val xAlignFraction = overscrollEffect.displacement().x
                    EdgeEffectHelper.onPullDistance(
                        getOrCreateTopEffectNegation(),
                        EdgeEffectHelper.getDistance(edgeEffect),
                        xAlignFraction
                    )
                }
            }

            if (isRightNegationStretched()) {
                val edgeEffect = getOrCreateRightEffectNegation()
                drawLeftEdge(edgeEffect, canvas)
                edgeEffect.finish()
            }

            if (isRightAnimating()) {
                val edgeEffect = getOrCreateRightEffect()
                if (drawRightEdge(edgeEffect, canvas) || didDrawEffect) {
                    didDrawEffect = true
                }
                if (isRightStretched()) {
                    val yAlignFraction = overscrollEffect.displacement().y
                    EdgeEffectHelper.onPullDistance(
                        getOrCreateRightEffectNegation(),
                        EdgeEffectHelper.getDistance(edgeEffect),
                        yAlignFraction
                    )
                }
            }

            if (isBottomNegationStretched()) {
                val edgeEffect = getOrCreateBottomEffectNegation()
                drawTopEdge(edgeEffect, canvas)
                edgeEffect.finish()
            }

            if (isBottomAnimating()) {
                val edgeEffect = getOrCreateBottomEffect()
                if (drawBottomEdge(edgeEffect, canvas) || didDrawEffect) {
                    didDrawEffect = true
                }
                if (isBottomStretched()) {
                    val edgeOffsetFraction =
                        overscrollEffect.displacement().x
                    EdgeEffectHelper.onPullDistance(
                        getOrCreateBottomEffectNegation(),
                        EdgeEffectHelper.getDistance(edgeEffect),
                        1 - edgeOffsetFraction
                    )
                }
            }

            // EdgeEffect.draw returns true while the effect still needs frames. Any such edge asks
            // for another overscroll draw.
            if (didDrawEffect) {
                overscrollEffect.invalidateOverscroll()
            }

            // Content is shifted only along the axis whose render node bounds were enlarged
            val horizontalOffset = if (hasHorizontalEdgeEffects) 0f else edgeOffset
            if (hasVerticalEdgeEffects) {
                edgeOffset = 0f
            }

            // Draw the content into the recording canvas, then restore the previous draw context
            val layoutDirection = scope.layoutDirection
            val recordingCanvas = androidx.compose.ui.graphics.Canvas(canvas)
            val contentSize = scope.size
            val previousDensity = scope.drawContext.density
            val previousLayoutDirection = scope.drawContext.layoutDirection
            val previousCanvas = scope.drawContext.canvas
            val previousSize = scope.drawContext.size
            val previousLayer = scope.drawContext.graphicsLayer
            val drawContext = scope.drawContext
            drawContext.density = scope
            drawContext.layoutDirection = layoutDirection
            drawContext.canvas = recordingCanvas
            drawContext.size = contentSize
            // Content is recorded straight onto the node's canvas, not into whichever layer the
            // outer context held.
            drawContext.graphicsLayer = null
            recordingCanvas.save()
            // The nested finally blocks undo the translation, restore the canvas and put back
            // every draw-context field, even if content drawing throws.
            try {
                scope.drawContext.transform.translate(horizontalOffset, edgeOffset)
                try {
                    scope.onRefresh()
                } finally {
                    scope.drawContext.transform.translate(-horizontalOffset, -edgeOffset)
                }
            } finally {
                recordingCanvas.restore()
                val restoredContext = scope.drawContext
                restoredContext.density = previousDensity
                restoredContext.layoutDirection = previousLayoutDirection
                restoredContext.canvas = previousCanvas
                restoredContext.size = previousSize
                restoredContext.graphicsLayer = previousLayer
            }
            getRenderNode().endRecording()

            val checkpoint = nativeCanvas.save()
            // This cancels the content shift, so content stays in place while the enlarged node
            // reaches the offset beyond each edge.
            nativeCanvas.translate(-horizontalOffset, -edgeOffset)
            nativeCanvas.drawRenderNode(getRenderNode())
            nativeCanvas.restoreToCount(checkpoint)
        }
    }
}
