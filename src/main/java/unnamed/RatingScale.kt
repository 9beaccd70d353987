/*
 * Draws a column of rating buttons inside an outlined card, with the highest rating at the top.
 * Tapping a button writes its rating into the shared MutableState, so the caller sees the choice
 * and the next recomposition marks that button as selected.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.OutlinedCard
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun RatingScale(
    selectedState: MutableState<Int>,
    range: IntRange,
    modifier: Modifier,
) {
    val selected = selectedState.value
    OutlinedCard(
        modifier = modifier,
        border = BorderStrokes.createBorderStroke(1.dp, AppTheme.colors.outline),
    ) {
        // The outline-coloured background shows through the 1dp gaps between buttons, which makes
        // the gaps look like divider lines.
        Column(
            modifier = Modifier.background(AppTheme.colors.outline),
            verticalArrangement = Arrangement.spacedBy(1.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // With range 1..5 the buttons run 5 down to 1, and a state value outside the range
            // leaves no button selected.
            range.reversed().forEach { rating ->
                RatingButton(
                    rating = rating,
                    isSelected = selected == rating,
                    onClick = {
                        selectedState.value = rating
                    },
                )
            }
        }
    }
}
