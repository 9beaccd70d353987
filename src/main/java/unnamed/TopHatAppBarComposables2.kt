package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object TopHatAppBarComposables2 {
    val emptyLambda = @Composable {}
    val navigationIconLambda: @Composable RowScope.() -> Unit = {}
    /**
     * Padding the body by the scaffold's insets keeps it from sitting under the top bar.
     */
    val contentLambda = @Composable { paddingValues: PaddingValues ->
        Box(modifier = Modifier.padding(paddingValues))
    }
    val navigationButtonLambda = @Composable {
        // The back arrow is drawn, but its click handler does nothing.
        BackArrow(onClick = {})
    }

    val titleLambda = @Composable {
        Text(
            "An App Activity"
        )
    }
    val topBarLambda = @Composable {
        TopAppBar(title = titleLambda, navigationIcon = navigationButtonLambda)
    }
    private val scaffoldLambda = @Composable {
        Scaffold(
            topBar = topBarLambda,
            content = contentLambda
        )
    }
}
