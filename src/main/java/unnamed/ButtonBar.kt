package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/** The app's top bar: a title, an optional icon before it and actions after it. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ButtonBar(
    title: @Composable () -> Unit,
    navigationIcon: @Composable () -> Unit = {},
    endOverflow: @Composable RowScope.() -> Unit = {},
) = TopAppBar(title = title, navigationIcon = navigationIcon, actions = endOverflow)

/** The bar's close button. */
@Composable
fun IconButtonHost(onClick: () -> Unit) = IconButton(onClick = onClick) {
    Icon(Icons.Filled.Close, contentDescription = stringResource(R.string.close))
}
