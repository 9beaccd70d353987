package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// The forms the developer "what's new" reset screen (WhatsNewResetActivity, WhatsNewRow) calls.

/** Whether the section has been shown to the student (its stored flag). */
fun TutorialSection.hasBeenDisplayed(): Boolean = hasShown

fun TutorialSection.setHasBeenDisplayed(displayed: Boolean) {
    hasShown = displayed
}

/** The row's label and the list's key: the section's id. */
fun TutorialSection.title(): String = sectionId

fun TutorialSection.stableId(): String = sectionId

/** The app's Material theme under the name the screens use. */
@Composable
fun TopHatTheme(content: @Composable () -> Unit) = PlatformMaterialTheme(content)

/** A lazy list, under the name the screens import from here. */
@Composable
fun LazyColumn(modifier: Modifier = Modifier, content: LazyListScope.() -> Unit) =
    androidx.compose.foundation.lazy.LazyColumn(modifier = modifier, content = content)

/** The top bar's look; standard() is the app's plain bar with no title. */
class ButtonBarStyle private constructor(val title: String) {
    companion object {
        fun standard() = ButtonBarStyle("")
    }
}

/** The top bar in a style, with the given start content (a back arrow). */
@Composable
fun ButtonBar(style: ButtonBarStyle, start: @Composable RowScope.() -> Unit) =
    ButtonBar(title = { androidx.compose.material3.Text(style.title) }, navigationIcon = {
        androidx.compose.foundation.layout.Row { start() }
    })
