/*
 * Defines the composable content for the practice area of a loaded screen: a card row with an icon
 * next to a title and a message, and a full-width practice banner. Each lambda is built once in an
 * object field and forwards to the Content function of a nested object, so every read hands
 * callers the same slot instance.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

object AcePracticeScreenLoadedComposables {

    /**
     * Public slot for the practice card. It takes the sheet's BottomSheetScope and passes it to
     * AcePracticeCardContent.Content unchanged.
     */
    val cardContentLambda: @Composable (BottomSheetScope) -> Unit = @Composable { bottomSheetScope ->
        AcePracticeCardContent.Content(bottomSheetScope)
    }

    /**
     * Slot for the practice banner, built once and kept private to this object.
     */
    private val spacerContentLambda: @Composable () -> Unit = @Composable {
        AcePracticeSpacerContent.Content()
    }

    object AcePracticeSpacerContent {
        @Composable
        fun Content() {
            // The banner spans the full width with 16dp insets on the sides and bottom, and no top
            // inset.
            PracticeBanner(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
            )
        }
    }

    object AcePracticeCardContent {
        @Composable
        fun Content(bottomSheetScope: BottomSheetScope) {
            Row(modifier = Modifier.padding(12.dp)) {
                // A null contentDescription marks the icon as decorative, so accessibility
                // services skip it and read only the two texts.
                Icon(
                    painter = painterResource(R.drawable.ic_study_session_entry),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp)
                )
                // Padding of 6dp on every side gives this empty Spacer a 12dp by 12dp size, which
                // leaves a 12dp gap between the icon and the texts.
                Spacer(modifier = Modifier.padding(6.dp))
                Column {
                    // The title and message stack vertically, sharing the theme text colour but
                    // using different type styles.
                    Text(
                        text = stringResource(R.string.practice_space_title),
                        color = AppTheme.colors.textColor,
                        style = AppTheme.typography.titleStyle()
                    )
                    Text(
                        text = stringResource(R.string.practice_space_msg),
                        color = AppTheme.colors.textColor,
                        style = AppTheme.typography.bodyStyle()
                    )
                }
            }
        }
    }
}
