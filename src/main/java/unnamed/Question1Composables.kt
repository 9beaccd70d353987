/*
 * Shows a question screen: a bold prompt above a radio-button group whose options and selected
 * index come from Question1ViewModel. Question1Screen reads both from the view model and passes
 * them to the private layout, which holds no state of its own.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.fullstory.compose.fsUnmask

@Composable
private fun Question1Layout(
    modifier: Modifier = Modifier,
    options: List<String>,
    selected: MutableState<Int>
) {
    Column(modifier = modifier.fillMaxHeight()) {
        Text(
            text = StringResources.string(StringIds.question_helped),
            modifier = Modifier.padding(16.dp),
            color = AppTheme.colors.text,
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold,
        )
        // The caller's modifier is applied here as well as on the Column, so its elements,
        // including fsUnmask from Question1Screen, act on both.
        RadioButtonGroup(
            options = options,
            selected = selected,
            modifier = modifier.fillMaxWidth()
        )
    }
}

@Composable
fun Question1Screen(
    modifier: Modifier = Modifier,
    viewModel: Question1ViewModel = viewModel()
) {
    Question1Layout(
        modifier = modifier.fsUnmask(),
        options = viewModel.options(),
        selected = viewModel.selection()
    )
}
