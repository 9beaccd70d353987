package com.belrelor.android.app.native_pages.utils

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import unnamed.MutableValue
import unnamed.PageScrollState

/**
 * Fallback layout space is 600 pixels when the configured value is zero or negative. A scroll that
 * stops marks the page state as scrolled.
 */
class CustomLayoutManager(
    context: Context,
    private val pageScrollStateFlow: MutableValue<PageScrollState?>,
) : LinearLayoutManager(context) {
    companion object {
        const val PREFETCH_COUNT = 8
    }

    /** Extra pixels to lay out beyond the visible area. Only used when positive, otherwise 600 pixels are used.
     */
    private var extraLayoutSpace = -1

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State?,
        position: Int
    ) {
        val linearSmoothScroller = object : LinearSmoothScroller(recyclerView.context) {

            // forces the scroll action to snap to the top of the page
            override fun getVerticalSnapPreference(): Int {
                return SNAP_TO_START
            }

            // marks the page as scrolled once the smooth scroll stops
            override fun onStop() {
                super.onStop()
                // Retries until the compare-and-set succeeds, so an update from another writer
                // between read and write is not lost. A null state stays null.
                do {
                    val current = pageScrollStateFlow.value
                    val updated = current?.copy(hasScrolled = true)
                } while (!pageScrollStateFlow.compareAndSet(current, updated))
            }

            // scrolling time per pixel
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                // Milliseconds per pixel scale with density: at 420 dpi about 0.024 ms per pixel,
                // so 1000 px takes roughly 24 ms.
                return 10F / displayMetrics.densityDpi
            }
        }
        linearSmoothScroller.targetPosition = position
        startSmoothScroll(linearSmoothScroller)
    }

    fun setExtraLayoutSpace(value: Int) {
        extraLayoutSpace = value
    }

    /**
     * Any value of zero or below falls back to 600.
     */
    override fun getExtraLayoutSpace(state: RecyclerView.State): Int =
        extraLayoutSpace.takeIf { it > 0 } ?: 600
}
