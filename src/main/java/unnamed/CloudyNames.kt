/*
 * The Compose call forms that the blur modifier (com.skydoves.cloudy) imports from this package,
 * and the bitmap blur it draws with.
 */
package unnamed

import android.graphics.Bitmap
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur as blurBy
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap as toAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap as toImageBitmap
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.offset as offsetBy
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * A getter, so each read goes through to the Compose local rather than a stored copy.
 */
val LocalInspectionMode: ProvidableCompositionLocal<Boolean> get() = androidx.compose.ui.platform.LocalInspectionMode

/**
 * Turns the whole number into a float, so 8.dp is Dp(8f).
 */
val Int.dp: Dp get() = Dp(toFloat())

fun Modifier.blurWithRadius(radius: Dp): Modifier = blurBy(radius)

fun Constraints.offset(horizontal: Int = 0, vertical: Int = 0): Constraints = offsetBy(horizontal, vertical)

fun ImageBitmap.asAndroidBitmap(): Bitmap = toAndroidBitmap()

fun Bitmap.asImageBitmap(): ImageBitmap = toImageBitmap()

/**
 * Blocks the calling thread until block finishes on the given context.
 */
fun <T> runBlocking(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T = kotlinx.coroutines.runBlocking(context, block)

/** A box blur of the given radius (a horizontal then a vertical pass over the pixels), as a new bitmap. */
fun Bitmap.blur(radius: Int): Bitmap? {
    // A radius below 1 skips blurring and returns a mutable ARGB_8888 copy of the bitmap.
    if (radius < 1) return copy(Bitmap.Config.ARGB_8888, true)
    val w = width
    val h = height
    // Pixels are packed ARGB ints, row by row, so pixel (x, y) sits at y * w + x.
    val src = IntArray(w * h).also { getPixels(it, 0, w, 0, 0, w, h) }
    val tmp = IntArray(w * h)
    // For each line, averages a window clamped at the edges, so count shrinks there. With radius 2
    // at i = 0, only samples 0..2 are averaged.
    fun pass(from: IntArray, to: IntArray, n: Int, lines: Int, at: (line: Int, i: Int) -> Int) {
        for (line in 0 until lines) for (i in 0 until n) {
            var a = 0; var r = 0; var g = 0; var b = 0; var count = 0
            for (k in maxOf(0, i - radius)..minOf(n - 1, i + radius)) {
                val p = from[at(line, k)]
                // Uses ushr for alpha, so a set top bit does not sign-extend. Integer division
                // below truncates each mean.
                a += p ushr 24; r += (p shr 16) and 0xff; g += (p shr 8) and 0xff; b += p and 0xff; count++
            }
            to[at(line, i)] = ((a / count) shl 24) or ((r / count) shl 16) or ((g / count) shl 8) or (b / count)
        }
    }
    // The first pass blurs rows into tmp, and the second blurs columns of tmp back into src. That
    // is why the second lambda takes the line as x and the position as y.
    pass(src, tmp, w, h) { y, x -> y * w + x }
    pass(tmp, src, h, w) { x, y -> y * w + x }
    // The result is a new bitmap, and the receiver's pixels are left as they were.
    return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).also { it.setPixels(src, 0, w, 0, 0, w, h) }
}
