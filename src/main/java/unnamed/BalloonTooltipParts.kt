package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.Modifier
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.compose.BalloonWindow
import kotlinx.coroutines.CoroutineScope

/* The bottom bar's delayed hint (DelayedTooltipWrapper) calls the Balloon library through these names. */

object BalloonComponents {
    /** [content] with [balloonContent] as its balloon, shown when the window is asked to. */
    @Composable
    fun Balloon(
        builder: Balloon.Builder,
        balloonContent: @Composable () -> Unit,
        content: @Composable (BalloonWindow) -> Unit,
    ) = com.skydoves.balloon.compose.Balloon(
        modifier = Modifier, builder = builder, balloonContent = balloonContent, content = content
    )
}

object ComposeEffectHelper {
    @Composable
    fun LaunchedEffect(key1: Any?, block: suspend CoroutineScope.() -> Unit) =
        androidx.compose.runtime.LaunchedEffect(key1, block)

    /** The scope a remembered effect is run in (EffectHandler). */
    fun disposableEffectScope() = DisposableEffectScope()
}

object BalloonBuilderExt {
    /** The theme's hint duration: how long the balloon's reveal takes. */
    fun applyDuration(builder: Balloon.Builder, duration: Long): Balloon.Builder = builder.setCircularDuration(duration)
}

/** Shows the balloon above its anchor (its arrow points down at it). */
fun BalloonWindow.show() = showAlignTop()

/** The length of a hint's reveal, in milliseconds. */
val AppTheme.extendedColors get() = TooltipTimings

object TooltipTimings {
    fun tooltipDuration() = 500L
}
