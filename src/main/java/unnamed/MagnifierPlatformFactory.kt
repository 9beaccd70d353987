/*
 * Builds android.widget.Magnifier instances and wraps them so callers can drive them with packed
 * offsets. createMagnifier either takes the platform's default text magnifier or converts the dp
 * size, corner radius and elevation to pixels through the density, then sets only the values that
 * are specified. MagnifierWrapper.update then applies the zoom and shows the magnifier at the
 * source centre, with an explicit magnifier centre when one is given.
 */
package unnamed

import android.view.View
import android.widget.Magnifier
import kotlin.math.roundToInt

/** Creates platform magnifiers with [Magnifier.Builder]. */
internal object MagnifierPlatformFactory : MagnifierFactory {

    override fun isSupported(): Boolean {
        return true
    }

    override fun createMagnifier(
        view: View,
        useTextDefault: Boolean,
        size: Long,
        cornerRadius: Float,
        elevation: Float,
        clippingEnabled: Boolean,
        density: ScreenDensity,
        initialZoom: Float,
    ): MagnifierWrapper {

        // The text default ignores every other argument, including clippingEnabled and
        // initialZoom.
        if (useTextDefault) {
            return MagnifierWrapper(Magnifier(view))
        }

        val magnifierSize = density.dpSizeToPx(size)
        val magnifierCornerRadius = density.dpToPx(cornerRadius)
        val magnifierElevation = density.dpToPx(elevation)

        val builder = Magnifier.Builder(view)
        // 9205357640488583168 is the packed value of an unspecified size
        if (magnifierSize != 9205357640488583168L) {
            builder.setSize(
                PixelSize.width(magnifierSize).roundToInt(),
                PixelSize.height(magnifierSize).roundToInt(),
            )
        }

        // NaN marks an unset value, and skipping the setter leaves the builder's default in place.
        if (!magnifierCornerRadius.isNaN()) {
            builder.setCornerRadius(magnifierCornerRadius)
        }

        if (!magnifierElevation.isNaN()) {
            builder.setElevation(magnifierElevation)
        }

        if (!initialZoom.isNaN()) {
            builder.setInitialZoom(initialZoom)
        }

        builder.setClippingEnabled(clippingEnabled)

        val magnifier = builder.build()
        return MagnifierWrapper(magnifier)
    }

    internal class MagnifierWrapper(magnifier: Magnifier) : BaseMagnifierWrapper(magnifier) {

        override fun update(sourceCenter: Long, magnifierCenter: Long, zoom: Float) {
            if (!zoom.isNaN()) {
                magnifier.zoom = zoom
            }

            // Without a specified magnifier centre, the two-argument show lets the platform choose
            // where to place the magnifier.
            if (OffsetChecks.isSpecified(magnifierCenter)) {
                magnifier.show(
                    PackedOffset.x(sourceCenter),
                    PackedOffset.y(sourceCenter),
                    PackedOffset.x(magnifierCenter),
                    PackedOffset.y(magnifierCenter),
                )
            } else {
                magnifier.show(PackedOffset.x(sourceCenter), PackedOffset.y(sourceCenter))
            }
        }
    }
}
