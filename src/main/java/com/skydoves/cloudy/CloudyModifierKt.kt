package com.skydoves.cloudy

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.layer.GraphicsLayer
import unnamed.LocalInspectionMode
import unnamed.blurWithRadius
import unnamed.dp
import unnamed.rememberGraphicsLayer

/**
 * The Cloudy composable that easily applies blur effect for the [androidx.compose.ui.Modifier].
 *
 * @param radius The radius of the blur.
 * @param enabled Whether enable the cloudy blur effect or not.
 * @param graphicsLayer The [androidx.compose.ui.graphics.layer.GraphicsLayer] to record for applying
 * blur effect.
 * @param onStateChanged A callback lambda of the blur state of [CloudyState].
 *
 * @return A Cloudy modifier [androidx.compose.ui.Modifier] instance.
 */
@Composable
public fun Modifier.cloudy(
  radius: Int = 10,
  enabled: Boolean = true,
  graphicsLayer: GraphicsLayer = rememberGraphicsLayer(),
  onStateChanged: (CloudyState) -> Unit = {},
): Modifier = when {
  // When disabled, the receiver is returned unchanged and onStateChanged is never called.
  // Inspection mode never calls it either, and radius is passed there as dp.
  !enabled -> this
  // In inspection mode a plain blur modifier is used instead of the recording node.
  LocalInspectionMode.current ->
    this.blurWithRadius(radius.dp)

  else ->
    this.then(CloudyModifierNodeElement(
      graphicsLayer = graphicsLayer,
      radius = radius,
      onStateChanged = onStateChanged
    ))
}
