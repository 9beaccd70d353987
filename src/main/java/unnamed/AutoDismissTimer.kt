package unnamed

import com.skydoves.balloon.compose.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

// Waits for the given time and then shows the balloon if the scope is still active
internal suspend fun CoroutineScope.showAfterDelay(duration: Long, balloonWrapper: BalloonWindow) {
    // delay throws if cancelled mid-wait. isActive also blocks show once the scope has ended.
    delay(duration)
    if (isActive) {
        balloonWrapper.show()
    }
}
