/*
 * Renders a row of small circular dots whose vertical offsets come from a remembered animation
 * state, and lets callers show that row in place of text that is not yet available.
 * DisplayOrLoading chooses between the indicator and the caller's content, LoadingIndicator lays
 * out the dots, and rememberLoadingIndicatorState creates the state once and starts its animation.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun DisplayOrLoading(
    displayText: String?,
    modifier: Modifier = Modifier,
    display: @Composable (text: String) -> Unit,
) {
    // Null and empty text both count as still loading; otherwise the smart-cast non-null text is
    // passed to display.
    if (displayText.isNullOrEmpty()) {
        LoadingIndicator(
            modifier = modifier.padding(top = 4.dp)
        )
        return
    }

    display(displayText)
}

@Composable
fun LoadingIndicator(
    modifier: Modifier = Modifier,
    color: Color = Color.White.copy(alpha = ContentAlpha.medium),
    dotSpacing: Dp = 2.dp,
    indicatorNumber: Int = 4,
    indicatorSize: Int = 6,
    animationDuration: Int = 300,
) {
    val loadingIndicatorStateImpl =
        rememberLoadingIndicatorState(indicatorNumber, indicatorSize, animationDuration)

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Padding comes before width, so each dot is indicatorSize dp wide with dotSpacing on each
        // side. The defaults give 6dp dots 4dp apart, and the 6 / 2F cap limits the offset to 3dp.
        for (index in 0 until indicatorNumber) {
            // Each dot is shifted vertically by its animated value, capped at half the dot size
            val dotModifier = Modifier.padding(horizontal = dotSpacing).width(indicatorSize.dp)
                .aspectRatio(1F)
                .offset(
                    y = loadingIndicatorStateImpl.getAlpha(index)
                        .coerceAtMost(indicatorSize / 2F)
                        .dp
                )

            LoadingDot(
                color = color,
                modifier = dotModifier,
            )
        }
    }
}

@Composable
private fun LoadingDot(
    color: Color,
    modifier: Modifier = Modifier,
) {
    Spacer(
        modifier = modifier
            .clip(CircleShape)
            .background(color = color)
    )
}

@Composable
private fun rememberLoadingIndicatorState(
    indicatorNumber: Int,
    indicatorSize: Int,
    animationDuration: Int,
): LoadingIndicatorStateImpl {
    // remember has no keys, so the state keeps the counts and duration from the first composition
    // even if the arguments change later.
    val loadingIndicatorStateImpl =
        remember { LoadingIndicatorStateImpl(indicatorNumber, indicatorSize, animationDuration) }
    // Keyed on Unit, the effect starts once when the indicator enters composition, and its scope,
    // passed to startAnimation, is cancelled when the indicator leaves.
    LaunchedEffect(Unit) {
        loadingIndicatorStateImpl.startAnimation(this)
    }
    return loadingIndicatorStateImpl
}
