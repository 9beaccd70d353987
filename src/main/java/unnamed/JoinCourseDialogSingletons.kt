/*
 * Holds one composable lambda with a RowScope receiver that shows the dismiss string in bold.
 * Keeping it in an object lets every use share the same instance.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

object JoinCourseDialogSingletons {
    val `lambda$342429584`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(MR.strings.dismiss),
            fontWeight = FontWeight.Bold
        )
    }
}
