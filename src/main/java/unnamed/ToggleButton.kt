package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconToggleButton
import androidx.compose.runtime.Composable

/** A search toggle: an icon button that shows whether it is on and reports each click. */
@Composable
fun ToggleButton(checked: Boolean, onClick: () -> Unit) {
    IconToggleButton(checked = checked, onCheckedChange = { onClick() }) {
        Icon(Icons.Default.Search, contentDescription = if (checked) "Search on" else "Search off")
    }
}
