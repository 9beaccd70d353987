package unnamed

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.selection.selectable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.material3.RadioButtonColors
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.ui.graphics.drawscope.Stroke

/**
 * Material Design radio button.
 *
 * @param selected whether this radio button is selected or not
 * @param onClick called when this radio button is clicked. If `null`, then this radio button will
 *  not be interactable.
 * @param modifier the [Modifier] to be applied to this radio button
 * @param enabled controls the enabled state of this radio button. When `false`, this component will
 *  not respond to user input.
 * @param colors [RadioButtonColors] that will be used to resolve the colors used for this radio
 *  button in different states. See [RadioButtonDefaults.colors].
 * @param interactionSource the [MutableInteractionSource] passed to the selectable modifier of
 *  this RadioButton.
 */
@Composable
fun RadioButton(
    selected: Boolean,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: RadioButtonColors = RadioButtonDefaults.colors(),
    interactionSource: MutableInteractionSource? = null,
) {
    // Animates the inner dot over 100 ms, from 0.dp to RadioDotSize / 2 = 6.dp when selected and
    // back to 0.dp when deselected.
    val dotRadius by animateDpAsState(
        targetValue = if (selected) RadioDotSize / 2 else 0.dp,
        animationSpec = tween(durationMillis = 100)
    )
    val radioColor = colors.radioColor(enabled, selected)
    val selectableModifier =
        if (onClick != null) {
            // Click handling and the RadioButton role are attached only when onClick is non-null;
            // with a null onClick the button is purely visual.
            Modifier.selectable(
                selected = selected,
                interactionSource = interactionSource,
                indication = androidx.compose.material3.d.d(
                    false,
                    RadioButtonTokens.StateLayerSize / 2
                ),
                enabled = enabled,
                role = Role.RadioButton,
                onClick = onClick
            )
        } else {
            Modifier
        }
    // Padding is applied outside the size, so the canvas measures RadioSize plus 2.dp on each
    // side.
    Canvas(
        modifier
            .then(if (onClick != null) R51.b(Modifier) else Modifier)
            .then(selectableModifier)
            .wrapContentSize(Alignment.Center)
            .padding(RadioButtonPadding)
            .size(RadioButtonTokens.RadioSize)
    ) {
        val strokeWidth = RadioStrokeWidth.toPx()
        // A stroke is centred on its path, so the radius is reduced by half the stroke width to
        // keep the ring inside RadioSize.
        drawCircle(
            radioColor.value,
            RadioButtonTokens.RadioSize.toPx() / 2 - strokeWidth / 2,
            style = Stroke(strokeWidth)
        )
        // Skips the fill while the dot is fully collapsed, where no fill should be drawn.
        if (dotRadius > 0.dp) {
            // The fill radius is also reduced by half the stroke width, for example 6.dp - 1.dp =
            // 5.dp once fully selected.
            drawCircle(radioColor.value, dotRadius.toPx() - strokeWidth / 2, style = Fill)
        }
    }
}

private val RadioButtonPadding = 2.dp
private val RadioDotSize = 12.dp
private val RadioStrokeWidth = 2.dp
