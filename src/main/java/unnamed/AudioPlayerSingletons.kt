/*
 * Holds fixed composable lambdas for audio player controls in one object, so each lambda is built
 * once and the same instance is reused on every composition. The previous and next lambdas each
 * draw an ActionFab with a 24 dp icon and the theme's icon tint.
 */
package unnamed

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.belrelor.android.app.native_pages.tts.PlaybackSpeed

internal object AudioPlayerSingletons {
    val previousButtonLambda: @Composable () -> Unit = {
        ActionFab(
            painter = painterResource(DrawableIds.ic_prev),
            contentDescription = null,
            modifier =
                Modifier
                    .size(24.dp),
            tint = AppTheme.colors.iconTint,
        )
    }

    val nextButtonLambda: @Composable () -> Unit = {
        ActionFab(
            painter = painterResource(DrawableIds.ic_next),
            contentDescription = null,
            tint = AppTheme.colors.iconTint,
            modifier = Modifier.size(24.dp),
        )
    }

    /**
     * Renders PlayerControls with fixed values (currentTime 0.5f, playing, 01:23 elapsed, 03:45
     * remaining, 1.0x speed) and callbacks that ignore every event.
     */
    private val speedPickerLambda: @Composable () -> Unit = {
        PlayerControls(
            currentTime = 0.5f,
            isPlaying = true,
            onControlsStateChange = {},
            elapsedTime = "01:23",
            remainingTime = "03:45",
            onPlaybackSpeedChanged = {},
            playbackSpeed = PlaybackSpeed.SPEED_1_0X,
        )

    }
}
