package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object JoinCourseDialogSingletons {
    /**
     * Held in an object so the same lambda instance is reused.
     */
    val `lambda$342429584`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(MR.strings.dismiss),
            fontWeight = FontWeight.Bold
        )
    }
}
