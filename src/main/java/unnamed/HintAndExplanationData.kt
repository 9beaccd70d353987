package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * What a hint or explanation section shows, in the order the practice question builds it: the
 * section's background, the header's colour and the header icon (a drawable id).
 */
data class HintAndExplanationData(
    val title: String,
    val text: String,
    val backgroundColor: Color,
    val headerColor: Color,
    val headerContentColor: Int,
)

/** [HintAndExplanationSection] under the argument names the practice question passes. */
@Composable
fun HintAndExplanationSection(
    data: HintAndExplanationData,
    button: @Composable () -> Unit,
    isExpanded: MutableState<Boolean>,
    focusRequester: FocusRequester,
) = HintAndExplanationSection(data = data, bottomContent = button, expanded = isExpanded, focusRequester = focusRequester)

/** The section spans the width it is given. */
fun Modifier.sectionBaseModifier(): Modifier = fillMaxWidth()

/** The section sits as a card on the page's bottom edge: a gap above, rounded top corners. */
fun Modifier.sectionContainerModifier(): Modifier =
    padding(top = 8.dp).clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
