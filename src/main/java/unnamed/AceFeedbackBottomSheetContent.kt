/*
 * Renders a feedback form with a star rating, a label that follows the chosen rating, a comment
 * field and a send button, and hands the result to the caller as a FeedbackInput. The rating and
 * comment text live in remembered Compose state, so each change recomposes the label and the
 * button's enabled flag. On click, the send callback runs first and the snackbar follows only
 * after it returns, both inside the block given to scope.launchOnClick. getRatingSubheaderRes
 * turns the current rating into the label's string resource.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope

@Composable
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
fun AceFeedbackBottomSheetContent(
  ignoreRatingChange: Boolean,
  onSendAceFeedback: suspend (FeedbackInput) -> Unit,
  scope: CoroutineScope,
  snackbarHostState: SnackbarHostState
) {
  // Both values start as an empty comment and a zero rating. remember keeps them across
  // recompositions, and they reset once this content leaves composition.
  var feedbackText by remember { mutableStateOf("") }
  var rating by remember { mutableStateOf(0f) }
  // Read here because stringResource is composable and cannot be called from inside the suspend
  // click block below.
  val toast = stringResource(R.string.ace_feedback_toast)
  Column(
    modifier = Modifier.fillMaxWidth()
  ) {
    Text(
      text = stringResource(R.string.ace_feedback_title),
      modifier = Modifier.then(
        if (ignoreRatingChange) {
          Modifier.padding(vertical = 16.dp)
        } else {
          Modifier.padding(start = 16.dp, top = 32.dp, end = 16.dp, bottom = 16.dp)
        }
      ),
      fontWeight = FontWeight.Bold
    )
    HorizontalDivider(modifier = Modifier.padding(bottom = 16.dp))
    Column(modifier = Modifier.then(if (ignoreRatingChange) Modifier else Modifier.padding(horizontal = 16.dp))) {
      Text(
        text = buildAnnotatedString {
          append(stringResource(R.string.ace_feedback_experience))
          append(" ")
          withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
            append(stringResource(R.string.ace_feedback_practice_session))
          }
          append("?")
        }
      )
      Box(modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp)) {
        Box(
          modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(8.dp))
            .padding(16.dp),
          contentAlignment = Alignment.Center
        ) {
          Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
          ) {
            // The rating changes only through onValueChange, because onRatingChanged is empty. The
            // label below reads the same state, so both update in the same recomposition.
            RatingBar(
              rating,
              size = if (ignoreRatingChange) 36.dp else 44.dp,
              spaceBetween = 8.dp,
              stepSize = StepSize.ONE,
              painterEmpty = painterResource(R.drawable.ace_feedback_star_empty),
              painterFilled = painterResource(R.drawable.ace_feedback_star_fill),
              onValueChange = { rating = it },
              onRatingChanged = {}
            )
            Box(modifier = Modifier.padding(top = 8.dp)) {
              // The label is chosen from the rating. For example, an untouched rating of 0 shows
              // the first subheader, and a rating of 3 shows the fourth.
              Text(
                text = stringResource(getRatingSubheaderRes(rating)),
                style = MaterialTheme.typography.bodySmall
              )
            }
          }
        }
      }
      FlowRow(
        modifier = Modifier.padding(vertical = 8.dp),
        verticalArrangement = Arrangement.Center
      ) {
        Text(text = stringResource(R.string.ace_feedback_comment_title))
      }
      TextField(
        value = feedbackText,
        onValueChange = { feedbackText = it },
        modifier = Modifier.fillMaxWidth(),
        placeholder = { Text(stringResource(R.string.ace_feedback_comment_hint)) },
        maxLines = 4
      )
      // The button stays disabled while the rating is 0, so feedback cannot be sent until at least
      // one star is chosen.
      Button(
        onClick = scope.launchOnClick {
          // The feedback is sent before the snackbar is shown, so if onSendAceFeedback throws,
          // showSnackbar is never reached.
          onSendAceFeedback(
            FeedbackInput(
              feedbackText,
              rating = rating
            )
          )
          snackbarHostState.showSnackbar(toast)
        },
        modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
        enabled = rating > 0f,
        shape = RoundedCornerShape(100.dp)
      ) {
        Text(stringResource(R.string.ace_feedback_send))
      }
    }
  }
}

/**
 * Maps whole ratings 0 through 5 to subheaders 1 through 6, always one above the rating. The float
 * must match exactly, so a value such as 2.5 or 6 falls to the else branch and throws
 * IllegalArgumentException while the label is being composed.
 */
fun getRatingSubheaderRes(rating: Float): Int =
  when (rating) {
    0f -> R.string.ace_feedback_rating_subheader_1
    1f -> R.string.ace_feedback_rating_subheader_2
    2f -> R.string.ace_feedback_rating_subheader_3
    3f -> R.string.ace_feedback_rating_subheader_4
    4f -> R.string.ace_feedback_rating_subheader_5
    5f -> R.string.ace_feedback_rating_subheader_6
    else -> throw IllegalArgumentException("Invalid rating value: $rating")
  }
