/*
 * Holds one reusable composable lambda taking a BalloonComposeView, a Composer and an Int of
 * change flags. Its body draws nothing: it either skips the group or opens and closes a trace
 * event with no work in between.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.skydoves.balloon.compose.BalloonComposeView

object BalloonComposeSingletons {
  @Suppress("UNCHECKED_CAST")
  var `lambda-1`: Function3<BalloonComposeView, Composer, Int, Unit> = composableLambdaInstance(
    -1734990613,
    false
  ) { p0: BalloonComposeView, p1: Composer, p2: Int ->
    if (p2 and 0b10001 == 0b10000 && p1.skipping)  {
      // Reached when (p2 and 0b10001) equals 0b10000 and the composer is skipping: p2 = 16 gives
      // 16 and skips, p2 = 17 gives 17 and runs.
      p1.skipToGroupEnd()
      return@composableLambdaInstance
    }
    if (isTraceInProgress())  {
        traceEventStart(-1734990613, p2, -1, "com.skydoves.balloon.compose.ComposableSingletons\$BalloonComposeViewKt.lambda-1.<anonymous> (BalloonComposeView.kt:78)")
    }
    if (isTraceInProgress())  {
      traceEventEnd()
    }
  } as Function3<BalloonComposeView, Composer, Int, Unit>

}
