/*
 * Holds one shared composable lambda that draws a question header: the given text fills the width,
 * is centered, has 28dp above and 16dp below, uses the theme's bodytextb style and is marked with
 * fsUnmask.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fullstory.compose.fsUnmask

internal object MultiChoiceQuestionSingletons {
    val headerText: @Composable (String) -> Unit = { text: String ->
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = 28.dp,
                    bottom = 16.dp
                )
                .fsUnmask(),
            textAlign = TextAlign.Center,
            style = AppTheme.textStyles.bodytextb
        )
    }
}
