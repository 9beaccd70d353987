/*
 * Renders a practice card in Compose: an outlined card with a title, a dimmed subtitle and a
 * full-width button beside an image, plus an optional "new" badge over the card's top edge. The
 * first overload does all the layout. The other two only rename their parameters onto it: one
 * passes enabled and the image offset, and the other turns hasBeenUsed into the badge flag. Every
 * text and image comes from a resource ID.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import java.util.Locale

@Composable
fun PracticeCard(
    @StringRes titleRes: Int = R.string.sort_title,
    @StringRes subtitleRes: Int = R.string.sort_title,

    @StringRes buttonRes: Int = R.string.select_chapter,
    @DrawableRes iconRes: Int,

    onClick: () -> Unit,
    showNewLabel: Boolean = false,
    startPadding: Dp = 44.dp,
    enabled: Boolean = true,
) {
    // The outer Box lets the badge be layered over the card at TopStart. Its 16dp padding leaves
    // room for the badge's -12dp lift above the card.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 16.dp)
    ) {
        // The card is at least 200dp tall and grows if its content needs more.
        OutlinedCard(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 200.dp),
            shape = RoundedCornerShape(8.dp)
        ) {
            Column {
                // There is no end padding, so the image can reach the card's right edge.
                Row(
                    modifier = Modifier
                        .padding(start = 16.dp, end = 0.dp, top = 16.dp, bottom = 16.dp)
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives the text column whatever width the 165dp image leaves over.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                    ) {
                        Text(
                            text = stringResource(titleRes),
                            color = AppTheme.colors.onSurface,
                            style = AppTheme.typography.titleMedium,
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                        // The subtitle uses onSurface at 70% alpha so it reads as secondary to the
                        // title.
                        Text(
                            text = stringResource(subtitleRes),
                            color = AppTheme.colors.onSurface.copy(.7f),
                            style = AppTheme.typography.bodyMedium
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        // enabled reaches only this button, and the card itself has no click
                        // handler.
                        Button(
                            onClick = onClick,
                            modifier = Modifier.fillMaxWidth(),
                            enabled = enabled,
                        ) {
                            Text(
                                stringResource(buttonRes),
                                modifier = Modifier.fillMaxWidth(),
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                    // A null contentDescription marks the image as decorative. startPadding does
                    // not pad: it shifts the image right, so at the default 44dp the image extends
                    // 44dp beyond its slot in the Row.
                    Image(
                        painter = painterResource(iconRes),
                        contentDescription = null,
                        modifier = Modifier
                            .size(165.dp)
                            .align(Alignment.CenterVertically)
                            .offset(x = startPadding)
                    )
                }
            }
        }
        if (showNewLabel) {
            // zIndex(1f) keeps the badge drawn above the card declared before it. The offset puts
            // it 16dp in, matching the outer padding, and 12dp up, so it overlaps the top border.
            // Background and border come before padding, so both enclose the 8dp by 4dp space
            // around the text, which is uppercased with the device's default locale.
            Text(
                modifier = Modifier
                    .semantics { traversalIndex = 0f }
                    .zIndex(1f)
                    .align(Alignment.TopStart)
                    .offset(x = 16.dp, y = (-12).dp)
                    .background(
                        color = AppTheme.colorScheme.newLabelBackground(),
                        shape = RoundedCornerShape(8.dp)
                    )
                    .border(
                        width = 1.dp,
                        color = AppTheme.colorScheme.newLabelContent(),
                        shape = RoundedCornerShape(8.dp)
                    )
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                color =  AppTheme.colorScheme.newLabelContent(),
                style = AppTheme.typography.labelLarge,
                text = stringResource(R.string.newText).uppercase(Locale.getDefault()),
            )
        }
    }
}

/** PracticeCard in the form the practice space calls it; [enabled] turns its button on or off. */
@Composable
fun PracticeCard(
    @StringRes title: Int,
    @StringRes description: Int,
    @StringRes buttonText: Int,
    @DrawableRes icon: Int,
    onClick: () -> Unit,
    padding: Dp = 44.dp,
    enabled: Boolean = true,
) {
    // Maps title, description, buttonText, icon and padding onto the main overload, and
    // showNewLabel keeps its false default.
    PracticeCard(
        titleRes = title,
        subtitleRes = description,
        buttonRes = buttonText,
        iconRes = icon,
        onClick = onClick,
        startPadding = padding,
        enabled = enabled,
    )
}

/** PracticeCard in the form of the practice space's previews; a card not used yet shows the "new" label. */
@Composable
fun PracticeCard(
    @StringRes titleRes: Int,
    @StringRes subtitleRes: Int,
    @StringRes ctaTextRes: Int,
    @DrawableRes iconRes: Int,
    onCtaClicked: () -> Unit,
    hasBeenUsed: Boolean = true,
) {
    // hasBeenUsed defaults to true, which hides the badge. Passing false shows it, while the image
    // offset stays 44dp and the button stays enabled.
    PracticeCard(
        titleRes = titleRes,
        subtitleRes = subtitleRes,
        buttonRes = ctaTextRes,
        iconRes = iconRes,
        onClick = onCtaClicked,
        showNewLabel = !hasBeenUsed,
    )
}
