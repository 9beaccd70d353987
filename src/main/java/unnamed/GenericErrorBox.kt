/*
 * Shows a text-only error box on the theme's errorContainer background with the shared icon,
 * applying fsUnmask to the caller's modifier.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.fullstory.compose.fsUnmask

@Composable
fun GenericErrorBox(
    text: String,
    modifier: Modifier = Modifier,
) {
    ErrorBox(
        backgroundColor = AppTheme.colors.errorContainer,
        iconCallBack = ErrorBoxComposables.instance.IconLambda(),
        modifier = modifier.fsUnmask(),
        text = {
            Text(text = text)
        }
    )
}
