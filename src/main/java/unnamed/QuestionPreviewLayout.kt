/*
 * Draws a card that previews one question: an icon, a one-line title and a status, then optional
 * content and an open button. Whether the question is opened sets the outline colour and
 * elevation, and isActive picks a primary or secondary button. Every text size is multiplied by
 * scale. Pressing the button first points the shared navigation bar state at this block's position
 * among the answerable items, then calls onAnswer.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

@Composable
internal fun QuestionPreviewLayout(
    modifier: Modifier = Modifier,
    icon: Int,
    title: String,
    status: String,
    content: String?,
    isOpened: Boolean,
    isActive: Boolean,
    scale: Float,
    blockId: String,
    navigationBarState: MutableValue<QuestionNavigationBarState>,
    onAnswer: () -> Unit,
) {
    // The card border and the divider both use this colour, so an opened card is outlined in the
    // highlighted colour throughout.
    val color = if (isOpened) {
        AppTheme.colors.outlineHighlighted
    } else {
        AppTheme.colors.outline
    }

    // Both button styles share this handler, so the navigation update happens whichever button is
    // shown.
    val onClick = {
        // Retries until the state is swapped without a concurrent change in between.
        while (true) {
            val previous = navigationBarState.value
            val updated = previous.run {
                // If blockId is not among the answerable items, indexOfFirst gives -1 and current
                // becomes -1. A block in third place gives 2.
                val index = answerable.indexOfFirst { it.id == blockId }
                copy(current = index)
            }
            // Each retry reads the value again and recomputes the index from it, so the copy is
            // always built from the value being replaced.
            if (navigationBarState.compareAndSet(previous, updated)) {
                break
            }
        }
        onAnswer()
    }
    // Opened cards take the elevated-card elevation, and all others take the outlined-card
    // elevation.
    val elevation = if (isOpened) {
        CardDefaults.elevatedCardElevation()
    } else {
        CardDefaults.outlinedCardElevation()
    }
    val colors = CardDefaults.cardColors(containerColor = AppTheme.colors.cardBackground)
    val border = BorderStroke(1.dp, color)

    // Merging descendants lets accessibility services read the card's texts as one node.
    OutlinedCard(
        modifier = modifier.semantics(mergeDescendants = true) { },
        colors = colors,
        elevation = elevation,
        border = border,
    ) {
        Row(
            Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // A null description marks the icon as decorative, so accessibility output leaves it
            // out.
            Image(painter = painterResource(icon), contentDescription = null)
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // A long title is cut to one line with an ellipsis. With scale 1.5, a 16sp title
                // style becomes 24sp.
                Text(
                    title,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTheme.typography.title.scaleBy(scale),
                )
                Text(
                    status,
                    color = AppTheme.colors.textSecondary,
                    style = AppTheme.typography.subtitle.scaleBy(scale),
                )
            }
        }

        Divider(color = color)

        Row(
            Modifier.padding(12.dp).align(Alignment.End),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (content != null) {
                ProvideTextStyle(
                    value = AppTheme.typography.body.copy(color = AppTheme.colors.textSecondary).scaleBy(scale)
                ) {
                    Text(content)
                    // The bullet only separates things on screen, so its semantics are cleared and
                    // screen readers skip it.
                    Text("•", modifier = Modifier.clearAndSetSemantics { })
                }
            }

            // Built once from the title and used by whichever button is shown.
            val a11y = stringResource(AppResources.question_preview_button_a11y_description, title)
            if (isActive) {
                PrimaryButton(onClick = onClick) {
                    Text(
                        text = stringResource(AppResources.submit_button_open),
                        modifier = Modifier.semantics(mergeDescendants = false) {
                            this.contentDescription = a11y
                        },
                        style = LocalTextStyle.current.scaleBy(scale),
                    )
                }
            } else {
                SecondaryButton(onClick = onClick) {
                    Text(
                        text = stringResource(AppResources.submit_button_open),
                        modifier = Modifier.semantics(mergeDescendants = false) {
                            this.contentDescription = a11y
                        },
                        style = LocalTextStyle.current.scaleBy(scale),
                    )
                }
            }
        }
    }
}

// Multiplies the font size by the given factor.
private fun TextStyle.scaleBy(factor: Float): TextStyle = copy(fontSize = fontSize * factor)
