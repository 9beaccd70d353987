/*
 * Draws a page-settings panel that keeps no setting values of its own: the current text size,
 * brightness, brightness mode and dark mode come in as parameters, and every user change goes out
 * through a callback. The only state it owns is whether each of its two dropdown menus is open.
 * The caller must pass the updated values back in before a slider thumb or menu label will move.
 * From top to bottom it shows a title, a five-stop text-size slider, a brightness-mode menu with a
 * brightness slider that appears only for modes other than MATCH_DEVICE, a theme menu, and a reset
 * button that appears only when a setting is off its default.
 */
package com.belrelor.android.app.native_pages.settings

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BrightnessHigh
import androidx.compose.material.icons.filled.BrightnessLow
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fullstory.compose.fsUnmask
import com.belrelor.android.app.R

import kotlin.math.roundToInt

/**
 * Each control reports the raw new value and does not check it or compare it with the current one.
 * Sliders take their position from the textSize and brightness parameters, so if a caller ignores
 * onTextSizeChanged or onBrightnessChanged, the thumb snaps back on the next recomposition.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun PageSettingsDialogLayout(
    noBorder: Boolean,
    textSize: Int,
    brightness: Int,
    brightnessMax: Int,
    pageBrightnessMode: PageBrightnessModeType,
    pageDarkMode: PageDarkModeType,
    onTextSizeChanged: (Int) -> Unit,
    onBrightnessChanged: (Int) -> Unit,
    onBrightnessModeChanged: (PageBrightnessModeType) -> Unit,
    onDarkModeChanged: (PageDarkModeType) -> Unit,
    onResetSettings: (Boolean) -> Unit
) {
    // Each flag belongs to one dropdown row. A click on that row sets it to true, and a dismiss or
    // an item choice sets it back to false. remember keeps a menu open while the parent recomposes
    // with new values.
    var brightnessModeExpanded by remember { mutableStateOf(false) }
    var darkModeExpanded by remember { mutableStateOf(false) }
    // This value is read during composition and captured by the reset button's click lambda, so
    // the reset flag compares against the theme as of the last composition.
    val isSystemDark = isSystemInDarkTheme()
    // This is false only when both parts hold: the mode's code equals MATCH_DEVICE's code, and
    // brightness is -1. For example, MATCH_DEVICE with brightness 150 counts as changed, and so
    // does any other mode with brightness -1.
    val isBrightnessChanged = !(pageBrightnessMode.code == PageBrightnessModeType.MATCH_DEVICE.code && brightness == -1)
    // When noBorder is true, the empty Modifier adds no outline, background or clip. Otherwise the
    // order matters: the border and background are drawn first, and the clip then trims everything
    // later in the chain to the dialog shape.
    val dialogBorderModifier = if (noBorder) {
        Modifier
    } else {
        Modifier
            .border(BorderStroke(1.dp, MaterialTheme.colorScheme.outline), AlertDialogDefaults.shape)
            .background(MaterialTheme.colorScheme.background)
            .clip(AlertDialogDefaults.shape)
    }

    // The border modifier comes first, so the surface background that follows is drawn inside its
    // clip. fsUnmask covers the whole panel, children included.
    Column(
        modifier = Modifier
            .then(dialogBorderModifier)
            .background(MaterialTheme.colorScheme.surface)
            .fillMaxWidth()
            .fsUnmask()
    ) {
        VerticalDivider()

        // A 60.dp minimum height gives the title and each settings row the same height, while
        // taller content can still grow a row.
        Row(
            modifier = Modifier.heightIn(min = 60.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.native_pages_settings),
                modifier = Modifier.padding(horizontal = 16.dp),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium
            )
        }

        VerticalDivider()

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
        ) {
            Row(
                modifier = Modifier.heightIn(min = 60.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Every row label uses the same 100.dp width, and the brightness slider row is
                // indented by the same 100.dp, so the controls line up in one column.
                Text(
                    text = stringResource(R.string.font_size_text_label),
                    modifier = Modifier.width(100.dp),
                    color = MaterialTheme.colorScheme.onSurface
                )

                Row(
                    horizontalArrangement = Arrangement.Absolute.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The small (15sp) and large (28sp) letters are visual cues for the slider's
                    // ends only. invisibleToUser keeps accessibility services from reading them
                    // out.
                    Text(
                        text = "A",
                        modifier = Modifier
                            .width(24.dp)
                            .semantics { invisibleToUser() },
                        color = MaterialTheme.colorScheme.onSurface,
                        textAlign = TextAlign.Center,
                        style = LocalTextStyle.current.copy(fontSize = 15.sp)
                    )

                    // With steps = 3 over 0f..4f, the slider has five stops: 0, 1, 2, 3 and 4.
                    // roundToInt turns the float into an Int, so a reported 2.9999 becomes 3
                    // rather than being cut down to 2.
                    Slider(
                        value = textSize.toFloat(),
                        onValueChange = { onTextSizeChanged(it.roundToInt()) },
                        modifier = Modifier.weight(1f),
                        valueRange = 0f..4f,
                        steps = 3
                    )

                    Text(
                        text = "A",
                        modifier = Modifier
                            .width(24.dp)
                            .semantics { invisibleToUser() },
                        color = MaterialTheme.colorScheme.onSurface,
                        textAlign = TextAlign.Center,
                        style = LocalTextStyle.current.copy(fontSize = 28.sp)
                    )
                }
            }

            // The whole row opens the menu, not only the arrow or the value text.
            Row(
                modifier = Modifier
                    .clickable { brightnessModeExpanded = true }
                    .heightIn(min = 60.dp),
                horizontalArrangement = Arrangement.Absolute.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.brightness_text_label),
                    modifier = Modifier.width(100.dp),
                    color = MaterialTheme.colorScheme.onSurface
                )

                Spacer(modifier = Modifier.weight(1f))

                // The Box anchors the DropdownMenu, so the menu opens at the current-value text
                // instead of at the start of the row.
                Box {
                    Row {
                        Text(
                            text = stringResource(pageBrightnessMode.stringRes),
                            color = MaterialTheme.colorScheme.onSurface
                        )
                        // The arrow points up while the menu is open and down while it is closed,
                        // following brightnessModeExpanded. It has no content description, so
                        // accessibility services skip it.
                        Icon(
                            imageVector = if (brightnessModeExpanded) Icons.Default.KeyboardArrowUp else Icons.Default.KeyboardArrowDown,
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.onSurface
                        )
                    }

                    DropdownMenu(
                        expanded = brightnessModeExpanded,
                        onDismissRequest = { brightnessModeExpanded = false }
                    ) {
                        // One item is shown per enum entry, in declaration order, and the current
                        // mode is included. Choosing the mode that is already selected still calls
                        // onBrightnessModeChanged before the menu closes.
                        PageBrightnessModeType.entries.forEach { type ->
                            DropdownMenuItem(
                                text = {
                                    Text(
                                        text = stringResource(type.stringRes),
                                        color = MaterialTheme.colorScheme.onSurface
                                    )
                                },
                                onClick = {
                                    onBrightnessModeChanged(type)
                                    brightnessModeExpanded = false
                                }
                            )
                        }
                    }
                }
            }

            // This is compared by code, like isBrightnessChanged above. Choosing MATCH_DEVICE
            // removes the slider, but it does not reset the brightness value, which is still
            // passed in and still affects isBrightnessChanged.
            if (pageBrightnessMode.code != PageBrightnessModeType.MATCH_DEVICE.code) {
                Row(
                    modifier = Modifier.padding(start = 100.dp),
                    horizontalArrangement = Arrangement.Absolute.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = Icons.Default.BrightnessLow,
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.onSurface
                    )

                    // Without steps, the slider moves smoothly across 0..brightnessMax. roundToInt
                    // reports the nearest whole level, so a drag to 127.6 calls
                    // onBrightnessChanged(128).
                    Slider(
                        value = brightness.toFloat(),
                        onValueChange = { onBrightnessChanged(it.roundToInt()) },
                        modifier = Modifier.weight(1f),
                        valueRange = 0f..brightnessMax.toFloat()
                    )

                    Icon(
                        imageVector = Icons.Default.BrightnessHigh,
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.onSurface
                    )
                }
            }

            // The theme row works the same way as the brightness-mode row, with its own flag.
            Row(
                modifier = Modifier
                    .clickable { darkModeExpanded = true }
                    .heightIn(min = 60.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.theme),
                    modifier = Modifier.width(100.dp),
                    color = MaterialTheme.colorScheme.onSurface
                )

                Spacer(modifier = Modifier.weight(1f))

                Box {
                    Row {
                        // The label is read through pageDarkMode.mode. The menu below lists
                        // PageDarkModeType.Mode entries and wraps each one in a new
                        // PageDarkModeType before reporting it.
                        Text(
                            text = stringResource(pageDarkMode.mode.stringRes),
                            color = MaterialTheme.colorScheme.onSurface
                        )
                        Icon(
                            imageVector = if (darkModeExpanded) Icons.Default.KeyboardArrowUp else Icons.Default.KeyboardArrowDown,
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.onSurface
                        )
                    }

                    DropdownMenu(
                        expanded = darkModeExpanded,
                        onDismissRequest = { darkModeExpanded = false }
                    ) {
                        // A fresh PageDarkModeType is built from the chosen Mode alone, and it is
                        // sent even if that mode is already selected.
                        PageDarkModeType.Mode.entries.forEach { mode ->
                            DropdownMenuItem(
                                text = {
                                    Text(
                                        text = stringResource(mode.stringRes),
                                        color = MaterialTheme.colorScheme.onSurface
                                    )
                                },
                                onClick = {
                                    onDarkModeChanged(PageDarkModeType(mode))
                                    darkModeExpanded = false
                                }
                            )
                        }
                    }
                }
            }
        }

        // The reset button is shown only while some setting differs from its default.
        if (!pageDarkMode.isMatchDevice || isBrightnessChanged || textSize != 2) {
            // The button is hidden only in one case: the page matches the device theme,
            // isBrightnessChanged is false, and textSize is 2.
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Example: the system is dark (isSystemDark is true) and the page is forced to a
                // mode whose isDark is false. The page does not match the device, and false !=
                // true, so the argument is true. Whenever isMatchDevice is true, the argument is
                // false no matter what isDark is.
                Button(
                    onClick = {
                        // Tells whether the chosen dark mode differs from the system theme.
                        onResetSettings(!pageDarkMode.isMatchDevice && pageDarkMode.isDark != isSystemDark)
                    },
                    modifier = Modifier
                        .weight(1f)
                        .padding(vertical = 16.dp)
                        .height(40.dp)
                ) {
                    // The button label comes from a string resource, and only its onClick does any
                    // work.
                    Text(text = stringResource(R.string.reset_settings))
                }
            }
        }
    }
}
