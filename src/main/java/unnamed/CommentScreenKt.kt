/*
 * Shows an optional free-text feedback step with a bold heading, a right-aligned "optional" hint
 * and a multiline input. CommentScreen reads the current text from the view model and sends each
 * edit back to its onCommentAdded, so the layout itself holds no text state.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.Text
import com.fullstory.compose.fsUnmask

@Composable
private fun CommentLayout(
    modifier: Modifier = Modifier,
    comment: String,
    onValueChange: (String) -> Unit
) {
    // Each child starts from the caller's modifier rather than a fresh Modifier, so everything
    // chained onto it, including fsUnmask from CommentScreen, also applies to the heading, the
    // hint and the input.
    Column(modifier = modifier.fillMaxSize()) {
        Text(
            text = string(Res.string.other_feedback),
            modifier = modifier.padding(16.dp),
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold
        )
        Text(
            text = string(Res.string.feedback_optional),
            modifier = modifier
                .fillMaxWidth()
                .padding(end = 16.dp),
            color = AppTheme.colors.textSecondary,
            textAlign = TextAlign.End,
            style = AppTheme.typography.body
        )
        TextInputFieldMultiline(
            text = comment,
            onTextChange = onValueChange,
            modifier = modifier
                .fillMaxWidth().padding(start = 16.dp, end = 16.dp),
            placeholderText = string(Res.string.your_feedback)
        )
    }
}

@Composable
fun CommentScreen(
    modifier: Modifier = Modifier,
    viewModel: CommentViewModel
) {
    // The text is read again on each composition, so the field shows whatever the view model last
    // stored through onCommentAdded.
    val comment = viewModel.comment
    CommentLayout(
        modifier = modifier.fsUnmask(), comment = comment.value, onValueChange = viewModel::onCommentAdded
    )
}
