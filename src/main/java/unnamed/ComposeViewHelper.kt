package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belrelor.android.app.R

/** The compose parts of the web screens. */
object ComposeViewHelper {
    /** Shows the screen's error line in [composeView] (a page that can't be shown). */
    @JvmStatic
    fun bindContent(composeView: ComposeView) {
        composeView.setContent {
            ContentContainer {
                Text(text = stringResource(R.string.something_went_wrong), modifier = Modifier.padding(16.dp))
            }
        }
    }
}
