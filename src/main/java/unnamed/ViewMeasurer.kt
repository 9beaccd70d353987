package unnamed

import android.view.View

/** Measures how tall a view is laid out at a given width (its height with no limit). */
object ViewMeasurer {
    @JvmStatic
    fun measure(view: View, widthPx: Int): Int {
        val widthSpec = if (widthPx >= 0) {
            View.MeasureSpec.makeMeasureSpec(widthPx, View.MeasureSpec.EXACTLY)
        } else {
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        }
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        return view.measuredHeight
    }
}
