package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belrelor.android.app.R

/** What a screen shows for an item it can't show (UnsupportedQuestionView): a line saying so. */
@Composable
fun unsupportedContent() {
    Text(text = stringResource(R.string.module_unsupported), modifier = Modifier.padding(16.dp))
}
