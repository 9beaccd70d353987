/*
 * Draws a vertical list of labelled radio buttons, one per string, keeping the selection as an
 * index in the caller's MutableState so the caller can read and set it. Tapping a row or its
 * button writes that row's index. The selected label uses primary color and bold.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

@Composable
internal fun RadioButtonGroup(
    itemList: List<String>,
    selectedItem: MutableState<Int>,
    modifier: Modifier = Modifier
) {
    // Delegating to the state recomposes on change; an index such as -1 leaves no row selected.
    var selectedItemPosition by selectedItem
    Column(modifier = modifier) {
        itemList.forEachIndexed { index, item ->
            val textColor =
                if (selectedItemPosition == index) AppTheme.colors.primary else LocalContentColor.current
            val handleOnClick = { selectedItemPosition = index }
            // The whole row is clickable, so tapping the label selects too.
            Row(
                modifier = Modifier
                    .clickable(onClick = handleOnClick),
                verticalAlignment = Alignment.CenterVertically
            ) {
                RadioButton(
                    selected = (selectedItemPosition == index),
                    onClick = { selectedItemPosition = index })
                Text(
                    text = item,
                    color = textColor,
                    fontWeight = if (selectedItemPosition == index) FontWeight.Bold
                    else FontWeight.Normal
                )
            }
        }
    }
}
