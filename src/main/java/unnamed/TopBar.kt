package unnamed

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable

/** A screen's top app bar: its title, and the navigation icon (a back arrow) before it. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopBar(title: String, navigationIcon: @Composable () -> Unit = {}) {
    TopAppBar(title = { Text(title) }, navigationIcon = navigationIcon)
}
