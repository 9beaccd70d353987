/*
 * Shows an alert dialog whose title and message come from the string resources of the given
 * warning type, with a single agree button. Both that button and a dismiss request call onDismiss.
 * The message is passed through bodyText so that one fixed phrase in it is shown in bold.
 */
package unnamed

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import com.fullstory.compose.fsUnmask
import com.belrelor.android.app.ui.compose.components.dialog.WarningType

@Composable
fun SubscriptionDialog(warningType: WarningType, onDismiss: () -> Unit) {
  ContentContainer {
    val modifier = Modifier.fsUnmask()
    AlertDialog(
      onDismiss,
      {
        TextButton(onDismiss) { Text(stringResource(StringIds.agree)) }
      },
      modifier,
      title = {
        Text(
          stringResource(warningType.titleRes),
        )
      },
      text = {
        Text(
          bodyText(stringResource(warningType.messageRes)),
        )
      },
    )
  }
}

/** Bolds the first occurrence of the [StringIds.top_hat_com] text in [s]. */
@Composable
private fun bodyText(s: String): AnnotatedString {
  val s2: String = stringResource(StringIds.top_hat_com)
  // indexOf gives -1 when the phrase is absent; takeIf then yields null and the text carries no
  // styles. For "Go to X now" with the phrase "X", i is 6 and the bold range runs from 6 until 7,
  // end exclusive.
  val i: Int = s.indexOf(s2)
  val spanStyles: List<AnnotatedString.Range<SpanStyle>> =
    i.takeIf { it >= 0 }?.let {
      listOf(
        AnnotatedString.Range(
          SpanStyle(fontWeight = FontWeight.Bold),
          it,
          s2.length + it,
        )
      )
    } ?: emptyList()
  return AnnotatedString(s, spanStyles)
}
