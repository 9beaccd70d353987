package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.fullstory.compose.fsUnmask

/**
 * A layout with a title and a vertical list of radio button options for a question.
 */
@Composable
private fun Question3Layout(
    modifier: Modifier = Modifier,
    options: List<String>,
    selected: MutableValue<Int?>
) {
    Column(modifier = modifier.fillMaxWidth()) {
        // The title is always the crash question; only the options come from the caller.
        Text(
            text = ComposeResources.string(StringIds.question_crashed),
            modifier = Modifier.padding(16.dp),
            color = AppTheme.colors.textPrimary,
            fontSize = 17.sp,
            fontWeight = FontWeight.Companion.e()
        )

        RadioButtonGroup(options, selected, modifier.fillMaxWidth())
    }
}

/**
 * A screen presenting a layout with a vertical list of radio button options for a question.
 * The state is managed with a [CommentViewModel].
 */
@Composable
fun Question3Screen(modifier: Modifier = Modifier, commentViewModel: CommentViewModel = viewModel()) {
    // The default viewModel() is scoped to the nearest ViewModelStoreOwner, so the selected option
    // outlives recomposition and configuration changes.
    Question3Layout(modifier.fsUnmask(), commentViewModel.options, commentViewModel.selectedOption)
}
