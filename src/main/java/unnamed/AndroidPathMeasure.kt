/*
 * Adapts a platform PathMeasure to the PathMeasureSource interface by forwarding length, segment
 * extraction and path setting to it. Compose Path arguments are unwrapped through b's v() before
 * forwarding, and any other Path type throws UnsupportedOperationException.
 */
package unnamed

import android.graphics.PathMeasure
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.b

internal class AndroidPathMeasure(
    private val internalPathMeasure: PathMeasure,
) : PathMeasureSource {

    override val length: Float
        get() = internalPathMeasure.length

    override fun getSegment(
        startDistance: Float,
        stopDistance: Float,
        destination: Path,
        startWithMoveTo: Boolean,
    ): Boolean = internalPathMeasure.getSegment(
        startDistance,
        stopDistance,
        (destination as? b)?.v()
            ?: throw UnsupportedOperationException("Unable to obtain android.graphics.Path"),
        startWithMoveTo,
    )

    /**
     * A null path is forwarded as null; only a non-null path that is not a b throws.
     */
    override fun setPath(path: Path?, forceClosed: Boolean) =
        internalPathMeasure.setPath(
            path?.let {
                if (it is b) it.v()
                else throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
            },
            forceClosed,
        )
}
