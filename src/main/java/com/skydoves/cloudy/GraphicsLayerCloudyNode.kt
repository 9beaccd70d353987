/*
 * Draws its content blurred. measure places the child unchanged at the origin. draw records the
 * content into the graphics layer, copies it to an ARGB_8888 bitmap, blurs that with the current
 * radius and draws the result. Each draw reports Loading to onStateChanged, then either Success
 * with the blurred bitmap or Error with the exception.
 */
package com.skydoves.cloudy

import android.graphics.Bitmap
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import kotlinx.coroutines.Dispatchers
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import unnamed.asAndroidBitmap
import unnamed.asImageBitmap
import unnamed.blur
import unnamed.offset
import unnamed.runBlocking

/**
 * These are vars because CloudyModifierNodeElement.update replaces them on an existing node.
 */
internal class GraphicsLayerCloudyNode(
  var graphicsLayer: GraphicsLayer,
  var radius: Int,
  var onStateChanged: (state: CloudyState) -> Unit,
) : Modifier.Node(), LayoutModifierNode, DrawModifierNode {

  override fun MeasureScope.measure(
    measurable: Measurable,
    constraints: Constraints,
  ): MeasureResult {
    val placeable = measurable.measure(constraints.offset())

    return layout(placeable.width, placeable.height) {
      placeable.place(0, 0)
    }
  }

  /**
   * Runs on every draw pass, so the capture and the blur are repeated each time the node draws.
   */
  override fun ContentDrawScope.draw() {
    graphicsLayer.record {
      this@draw.drawContent()
    }

    onStateChanged(CloudyState.Loading)

    try {
      val blurredBitmap = runBlocking(Dispatchers.Default) {
        // copy with mutable true gives a separate ARGB_8888 bitmap rather than the layer's own.
        val bitmap = graphicsLayer.toImageBitmap()
          .asAndroidBitmap()
          .copy(Bitmap.Config.ARGB_8888, true)

        val result = bitmap.blur(radius = radius)
        // When blur returns null nothing is drawn here, and the elvis below throws; the catch then
        // reports it as Error.
        result?.let { drawImage(result.asImageBitmap()) }
        result
      } ?: throw RuntimeException("Couldn't capture a bitmap from the composable tree")

      onStateChanged(CloudyState.Success(bitmap = blurredBitmap))
    } catch (e: Exception) {
      onStateChanged(CloudyState.Error(throwable = e))
    }
  }
}
