package unnamed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import com.belrelor.android.app.native_pages.NativePageComponent
import com.belrelor.android.app.native_pages.settings.PageBrightnessModeType
import com.belrelor.android.app.native_pages.settings.PageDarkModeType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/* The page component and its reader settings under the call forms the settings dialog uses. */
internal fun NativePageComponent.isReadOnly(): Boolean = isReadOnly
internal fun NativePageComponent.getAnnotationFactory(): PageSettingsSource.Factory = annotationFactory
internal fun NativePageComponent.getBrightnessMode(): StateFlow<PageBrightnessModeType> = brightnessMode
internal fun NativePageComponent.getDarkMode(): StateFlow<PageDarkModeType> = darkMode

fun PageSettingsSource.getLineSpacing(): Int = lineSpacing
fun PageSettingsSource.getMarginSize(): MutableSharedFlow<Int> = marginSize
fun PageSettingsSource.getFontSize(): MutableSharedFlow<Int> = fontSize
fun PageSettingsSource.getBrightnessModeType(): MutableSharedFlow<PageBrightnessModeType> = brightnessModeType
fun PageSettingsSource.getDarkModeType(): MutableSharedFlow<PageDarkModeType> = darkModeType
fun PageSettingsSource.getCustomSetting(): MutableSharedFlow<Any> = customSetting

/** A setter that sends each new value into [setting] from this scope. */
fun <T> CoroutineScope.launcherOf(setting: MutableSharedFlow<T>): (T) -> Unit = { value -> launch { setting.emit(value) } }

/**
 * The settings panel under the names the page's settings dialog passes: its values in the panel's
 * order (text size, brightness, brightness maximum, the two modes), then its setters.
 */
@Composable
fun PageSettingsDialogLayout(
    isPreviewMode: Boolean,
    scrollState: Int,
    pageIndexState: Int,
    lineSpacing: Int,
    brightnessMode: PageBrightnessModeType,
    darkModeState: PageDarkModeType,
    updateMarginSize: (Int) -> Unit,
    updateFontSize: (Int) -> Unit,
    updateBrightnessType: (PageBrightnessModeType) -> Unit,
    updateDarkModeType: (PageDarkModeType) -> Unit,
    updateCustomSetting: (Boolean) -> Unit,
) = com.belrelor.android.app.native_pages.settings.PageSettingsDialogLayout(
    isPreviewMode, scrollState, pageIndexState, lineSpacing, brightnessMode, darkModeState,
    updateMarginSize, updateFontSize, updateBrightnessType, updateDarkModeType, updateCustomSetting,
)

/** The sheet under the names the settings dialog passes. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheetDialog(
    onDismissRequest: () -> Unit,
    sheetVariables: Boolean,
    sheetState: SheetState,
    shape: Shape,
    containerColor: Color,
    dragHandle: (@Composable () -> Unit)?,
    content: @Composable ColumnScope.() -> Unit,
) = BottomSheetDialog(
    sheetContent = content, isVisible = sheetVariables, onDismiss = onDismissRequest, sheetState = sheetState,
    shape = shape, containerColor = containerColor, dragHandle = dragHandle,
)

/** The sheet under the names the AI tutor's feedback sheet passes. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheetDialog(
    isOpen: Boolean,
    content: @Composable ColumnScope.() -> Unit,
    onDismiss: () -> Unit,
    sheetState: SheetState,
    dragHandle: (@Composable () -> Unit)?,
) = BottomSheetDialog(sheetContent = content, isVisible = isOpen, onDismiss = onDismiss, sheetState = sheetState, dragHandle = dragHandle)
