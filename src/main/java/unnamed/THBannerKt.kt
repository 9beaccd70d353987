/*
 * Draws a dismissible banner: an icon, a title, a message and a close icon laid out in a row
 * inside BannerSurface. Whether the banner is shown is held in remembered state. Tapping the row
 * runs onClick and then hides the banner, and tapping the close icon hides it and then runs
 * onDismiss. The message is either plain string text or, with showMessage, a formatted string
 * whose inserted link word BannerMessage colours and underlines.
 */
package unnamed

import androidx.annotation.StringRes
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

/**
 * Splits the formatted message into the text before, at and after the link word, and styles only
 * the middle part.
 */
@Composable
private fun BannerMessage(
    modifier: Modifier = Modifier,
    @StringRes
    messageRes: Int,
) {
    val linkText = string(StringIds.banner_here)
    val message = stringWithArgs(messageRes, linkText)
    // indexOf finds the first occurrence. For example, with the link word "here" and the message
    // "Tap here now", linkStart is 4 and linkEnd is 8, giving "Tap ", "here" and " now".
    val linkStart = message.indexOf(linkText)
    val linkEnd = linkStart + linkText.length

    val annotatedString = buildAnnotatedString {
        append(message.substring(startIndex = 0, endIndex = linkStart))
        withStyle(
            SpanStyle(
                color = AppTheme.colors.primary,
                textDecoration = TextDecoration.Underline,
            )
        ) {
            append(message.substring(startIndex = linkStart, endIndex = linkEnd))
        }
        append(message.substring(startIndex = linkEnd))
    }

    Text(
        text = annotatedString,
        modifier = modifier,
        color = AppTheme.colors.onSurface,
        style = AppTheme.typography.body2
    )
}

@Composable
public fun THBanner(
    initiallyVisible: Boolean,
    elevated: Boolean = true,
    onClick: () -> Unit = {},
    backgroundColor: Color,
    contentColor: Color,
    imageVector: ImageVector,
    iconDescription: String?,
    iconColor: Color = LocalContentColor.current,
    title: String,
    @StringRes
    messageRes: Int,
    showMessage: Boolean = false,
    onDismiss: () -> Unit = {},
) {
    // Keying remember on initiallyVisible resets the state only when the caller passes a different
    // value. Otherwise a hidden banner stays hidden across recompositions.
    val visibleState = remember(initiallyVisible) {
        mutableStateOf(initiallyVisible)
    }
    // Reading visibleState.value here makes the surface recompose when the banner is hidden.
    BannerSurface(visibleState.value, backgroundColor, contentColor, elevated) {
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    onClick()
                    // onClick runs before the banner is hidden.
                    visibleState.updateBannerVisible(false)
                }
                .padding(vertical = 8.dp)
                .animateContentSize(),
        ) {
            Spacer(modifier = Modifier.width(12.dp))

            Icon(
                modifier = Modifier
                    .size(24.dp)
                    .align(BannerAlignments.icon()),
                imageVector = imageVector,
                contentDescription = iconDescription,
                tint = iconColor
            )

            Spacer(modifier = Modifier.width(10.dp))

            // weight(1f) gives the text column all the width the fixed spacers and icons leave,
            // which pushes the close icon to the row's end.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .align(BannerAlignments.content())
            ) {
                Text(
                    text = title,
                    color = AppTheme.colors.onSurface,
                    style = AppTheme.typography.subtitle1
                )

                // With showMessage, messageRes is formatted with the link word as its argument.
                // Otherwise it is read as a plain string with no arguments.
                if (showMessage) {
                    BannerMessage(
                        messageRes = messageRes
                    )
                } else {
                    Text(
                        text = string(messageRes),
                        color = AppTheme.colors.onSurface,
                        style = AppTheme.typography.body2
                    )
                }
            }

            Spacer(modifier = Modifier.width(10.dp))

            val description = string(StringIds.banner_close_content_description)
            Icon(
                modifier = Modifier.clickable {
                    // The order here is the reverse of the row click: the banner is hidden first,
                    // then onDismiss runs.
                    visibleState.updateBannerVisible(false)
                    onDismiss()
                },
                imageVector = CloseIcons.close(AppIcons.defaultStyle()),
                contentDescription = description,
            )

            Spacer(modifier = Modifier.width(12.dp))
        }
    }
}

/**
 * This is called only with false in this file, so a hidden banner returns only when a new
 * initiallyVisible value resets the remembered state.
 */
private fun MutableState<Boolean>.updateBannerVisible(visible: Boolean) {
    value = visible
}
