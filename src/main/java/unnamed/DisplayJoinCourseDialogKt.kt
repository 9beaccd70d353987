/*
 * Shows a join code across the full width, with a prefix label above the large code and a dismiss
 * button at the bottom that calls onDismiss. The caller supplies the code and the dismiss handler,
 * which default to an empty string and a no-op.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout

@Composable
fun DisplayJoinCourseScreen(
    joinCode: String = "",
    onDismiss: () -> Unit = {}
) {
    ContentContainer {
        Surface {
            ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
                // These three references place the label, the code and the button relative to each
                // other inside the constraint layout.
                val (first, second, third) = createRefs()
                Text(
                    text = stringResource(R.string.course_lobby_join_code_prefix),
                    modifier = Modifier
                        .padding(top = 48.dp)
                        .constrainAs(first) {
                            // Linking the label's bottom to the code's top keeps the label
                            // directly above the code, wherever the code ends up.
                            bottom.linkTo(second.top)
                            centerHorizontallyTo(parent)
                        },
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Medium,
                )
                Text(
                    text = joinCode,
                    modifier = Modifier
                        .padding(bottom = 48.dp)
                        .constrainAs(second) {
                            // The code is centered on both axes, but its 48dp bottom padding grows
                            // its box downward, so the digits sit about 24dp above the exact
                            // center.
                            centerTo(parent)
                        },
                    fontSize = 80.sp,
                    fontWeight = FontWeight.Bold,
                )
                TextButton(
                    onClick = onDismiss,
                    modifier = Modifier.constrainAs(third) {
                        bottom.linkTo(parent.bottom)
                        centerHorizontallyTo(parent)
                    },
                ) {
                    Text(text = "Dismiss")
                }
            }
        }
    }
}
