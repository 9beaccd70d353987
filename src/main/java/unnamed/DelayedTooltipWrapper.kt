/*
 * Wraps composable content so that a tooltip balloon appears over it two seconds after it enters
 * composition, but only when both visibility flags are true. The balloon builder is remembered per
 * Context, so recompositions reuse one configured builder and the dismiss listener it captured
 * first.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation

object DelayedTooltipWrapper {

    @JvmStatic
    @Composable
    fun delayedTooltipWrapper(
        isVisible: Boolean,
        showTooltip: Boolean,
        onBalloonDismiss: () -> Unit,
        tooltipContent: @Composable () -> Unit,
        content: @Composable () -> Unit
    ) {
        val balloonDuration = AppTheme.extendedColors.tooltipDuration()

        // Keying on the current Context means the builder, and the dismiss callback inside it, is
        // rebuilt only when the Context changes.
        val factory = reusableBalloonBuilder(
            key = LocalContext.current,
            duration = balloonDuration,
            onBalloonDismiss = { onBalloonDismiss() }
        )

        // When isVisible is false nothing is emitted, so showTooltip alone never shows the content
        // or the balloon.
        if (isVisible && showTooltip) {
            BalloonComponents.Balloon(
                builder = factory,
                balloonContent = tooltipContent
            ) { balloonWindow ->
                ComposeEffectHelper.LaunchedEffect(Unit) {
                    // A LaunchedEffect keyed on Unit runs once each time it enters composition, so
                    // the balloon is shown once after 2000 ms and not again on recomposition. If
                    // it leaves composition before then, the wait is cancelled and show is
                    // skipped.
                    showAfterDelay(
                        duration = 2000L,
                        balloonWrapper = balloonWindow
                    )
                }
                content()
            }
        } else if (isVisible) {
            content()
        }
    }

    @JvmStatic
    @Composable
    fun reusableBalloonBuilder(
        key: Any? = null,
        context: Context = LocalContext.current,
        duration: Long,
        onBalloonDismiss: () -> Unit,
    ): Balloon.Builder {
        // Calls with the same key return the builder made on the first call, so a later context,
        // duration or callback with that key does not change it.
        return remember(key) {
            Balloon.Builder(context).apply {
                setWidth(Int.MIN_VALUE)
                setHeight(Int.MIN_VALUE)
                setPaddingHorizontal(16)
                setMarginHorizontal(16)
                setCornerRadius(8f)
                setElevation(2)
                BalloonBuilderExt.applyDuration(this, duration)
                setIsVisibleArrow(true)
                setArrowSize(20)
                setArrowOrientation(ArrowOrientation.BOTTOM)
                setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
                setBalloonAnimation(BalloonAnimation.OVERSHOOT)
                // Once shown, the balloon closes itself after 5000 ms, and touches outside it or
                // on the overlay do not dismiss it.
                setAutoDismissDuration(5000L)
                setDismissWhenTouchOutside(false)
                setDismissWhenOverlayClicked(false)
                setFocusable(false)
                setOnBalloonDismissListener { onBalloonDismiss() }
            }
        }
    }
}
