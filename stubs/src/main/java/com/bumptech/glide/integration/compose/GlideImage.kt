/*
 * Stand-in for Glide's Compose integration (see com/bumptech/glide/Glide.java): an Image that shows what a
 * Glide request loads, its placeholder while it loads, and its error drawable when it fails.
 */
package com.bumptech.glide.integration.compose

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

typealias RequestBuilderTransform<T> = (RequestBuilder<T>) -> RequestBuilder<T>

@ExperimentalGlideComposeApi
@Composable
fun GlideImage(
    model: Any?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = DefaultAlpha,
    colorFilter: ColorFilter? = null,
    requestBuilderTransform: RequestBuilderTransform<Drawable> = { it },
) {
    val context = LocalContext.current
    var drawable by remember(model) { mutableStateOf<Drawable?>(null) }
    DisposableEffect(model) {
        val target = object : CustomTarget<Drawable>() {
            override fun onLoadStarted(placeholder: Drawable?) {
                drawable = placeholder
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                drawable = errorDrawable
            }

            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                drawable = resource
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                drawable = placeholder
            }
        }
        val manager = Glide.with(context)
        // The request carries no size: Glide's GlideImage waits for the layout's size and loads at
        // it, while here the image decodes at full size, within the stub's 4096-pixel cap.
        requestBuilderTransform(manager.load(model)).into(target)
        onDispose { manager.clear(target) }
    }
    val shown = drawable
    val painter = when (shown) {
        null -> ColorPainter(Color.Transparent)
        is BitmapDrawable -> BitmapPainter(shown.bitmap.asImageBitmap())
        else -> DrawablePainter(shown)
    }
    Image(painter, contentDescription, modifier, alignment, contentScale, alpha, colorFilter)
}

/** Draws any drawable (a vector, a picture) at the size that the layout gives it. */
private class DrawablePainter(private val drawable: Drawable) : Painter() {
    override val intrinsicSize: Size
        get() = if (drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) {
            Size(drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())
        } else {
            Size.Unspecified
        }

    override fun DrawScope.onDraw() {
        drawIntoCanvas { canvas ->
            drawable.setBounds(0, 0, size.width.toInt(), size.height.toInt())
            drawable.draw(canvas.nativeCanvas)
        }
    }
}
