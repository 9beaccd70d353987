/*
 * Bridges the cloudy modifier to its node. create builds a GraphicsLayerCloudyNode from the three
 * values, and update copies them onto an existing node. equals and hashCode compare the same three
 * values, and Compose uses them to decide whether update must run.
 */
package com.skydoves.cloudy

import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.node.ModifierNodeElement

/**
 * Radius, graphicsLayer and callback are all pushed to an existing node on update.
 */
internal class CloudyModifierNodeElement(
  private val graphicsLayer: GraphicsLayer,
  private val radius: Int,
  private val onStateChanged: (state: CloudyState) -> Unit,
) : ModifierNodeElement<GraphicsLayerCloudyNode>() {

  override fun create(): GraphicsLayerCloudyNode {
    return GraphicsLayerCloudyNode(
      graphicsLayer = graphicsLayer,
      radius = radius,
      onStateChanged = onStateChanged
    )
  }

  /**
   * All three values are reassigned even when only one changed; the node reads them on its next
   * draw.
   */
  override fun update(node: GraphicsLayerCloudyNode) {
    node.radius = radius
    node.graphicsLayer = graphicsLayer
    node.onStateChanged = onStateChanged
  }

  /**
   * A lambda created anew on each recomposition can make two elements unequal, which triggers
   * update.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CloudyModifierNodeElement) return false

    if (graphicsLayer != other.graphicsLayer) return false
    if (radius != other.radius) return false
    return onStateChanged == other.onStateChanged
  }

  /**
   * Hashes the same three fields as equals, so equal elements always give equal hashes.
   */
  override fun hashCode(): Int {
    var result = graphicsLayer.hashCode()
    result = 31 * result + radius.hashCode()
    result = 31 * result + onStateChanged.hashCode()
    return result
  }

  override fun toString(): String {
    return "CloudyModifierNodeElement(graphicsLayer=$graphicsLayer, radius=$radius, onStateChanged=$onStateChanged)"
  }
}
