/*
 * Holds two composable lambdas. One draws the reset-settings button content. The other lays out
 * the page settings dialog in a centered column with fixed values: brightness 255, position 100,
 * count 2 and both mode defaults, MATCH_DEVICE and SYSTEM_DEFAULT. Because every callback is
 * empty, the dialog shows but interacting with it changes nothing. The private
 * PageSettingsDialogLayout passes its arguments on by position to the package-level function of
 * the same name.
 */
package com.belrelor.android.app.native_pages.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import unnamed.ActionFab
import unnamed.AppTheme
import unnamed.ComposeResources
import androidx.compose.foundation.layout.RowScope
import unnamed.StringIds
import unnamed.Text
import unnamed.UtilitySingleton
import unnamed.getUndoIcon

/**
 * As an object, both lambdas are created once and shared by every caller, and nothing here keeps
 * state.
 */
internal object PageSettingsDialogComposables {

    // Content of the reset settings button: icon followed by the label
    internal val resetButtonLambda: @Composable RowScope.() -> Unit = {
        ActionFab(
            UtilitySingleton.getUndoIcon(),
            null,
            Modifier.padding(end = 8.dp),
            AppTheme.colors.primary
        )
        Text(text = ComposeResources.string(id = StringIds.reset_settings))
    }

    // Dialog layout with fixed sample values and no-op callbacks
    internal val settingsDialogLambda: @Composable () -> Unit = {
        Column(modifier = Modifier, Arrangement.Top, Alignment.CenterHorizontally) {
            // Inside the object this name resolves to the private wrapper, which uses the fully
            // qualified name to reach the package-level layout. Because the wrapper forwards by
            // position, its parameter order must match that layout's order exactly.
            PageSettingsDialogLayout(
                isDarkModeOn = false,
                count = 2,
                position = 100,
                brightness = 255,
                brightnessModeType = PageBrightnessModeType.default(),
                darkModeType = PageDarkModeType.default(),
                onPositionChange = { },
                onBrightnessChange = { },
                onBrightnessModeTypeChange = { },
                onDarkModeChange = { },
                onClearAllChange = { }
            )
        }
    }

    /** The dialog under the argument names the sample above passes, in the layout's order. */
    @Composable
    private fun PageSettingsDialogLayout(
        isDarkModeOn: Boolean,
        count: Int,
        position: Int,
        brightness: Int,
        brightnessModeType: PageBrightnessModeType,
        darkModeType: PageDarkModeType,
        onPositionChange: (Int) -> Unit,
        onBrightnessChange: (Int) -> Unit,
        onBrightnessModeTypeChange: (PageBrightnessModeType) -> Unit,
        onDarkModeChange: (PageDarkModeType) -> Unit,
        onClearAllChange: (Boolean) -> Unit
    ) = com.belrelor.android.app.native_pages.settings.PageSettingsDialogLayout(
        isDarkModeOn, count, position, brightness, brightnessModeType, darkModeType,
        onPositionChange, onBrightnessChange, onBrightnessModeTypeChange, onDarkModeChange, onClearAllChange
    )
}
