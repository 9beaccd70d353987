package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource

@Composable
fun getString2(id: Int): String {
    // Subscribes to configuration changes
    LocalConfiguration.current
    return LocalContext.current.resources.getString(id)
}

/**
 * String resource ids, and the lookups that composables use to turn an id into its text.
 */
object StringResources {
    @JvmField val discuss_canvas_cleared = R.string.discuss_canvas_cleared
    @JvmField val discuss_drawing_panel_closed = R.string.discuss_drawing_panel_closed
    @JvmField val discuss_hide_topic_image = R.string.discuss_hide_topic_image
    @JvmField val discuss_show_topic_image = R.string.discuss_show_topic_image
    @JvmField val discuss_topic_image_hidden = R.string.discuss_topic_image_hidden
    @JvmField val discuss_topic_image_shown = R.string.discuss_topic_image_shown
    @JvmField val gradebook_attendance_title = R.string.gradebook_attendance_title
    @JvmField val secure_attendance_enter_attendance_code_instead = R.string.secure_attendance_enter_attendance_code_instead

    /** The text of a string resource, read in composition. */
    @Composable
    fun string(id: Int): String = stringResource(id)

    /** The text of a string resource, read in composition. */
    @Composable
    fun load(id: Int): String = stringResource(id)

    /** [string] as the Compose compiler lowers it: the composer is passed in by hand. */
    @OptIn(InternalComposeApi::class)
    @Suppress("UNUSED_PARAMETER")
    fun b(id: Int, composer: Composer, changed: Int): String =
        composer.consume(LocalContext).getString(id)
}
