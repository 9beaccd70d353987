/*
 * Holds shared composable lambdas for a notebook cell's options menu: three icons, three localized
 * labels, and a private lambda that renders the menu.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.OpenInNew
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

object NotebookCellMenuComposables {
    /**
     * The icons pass a null contentDescription, so Compose treats them as decorative and the text
     * labels carry the meaning.
     */
    val secondaryIconLambda = @Composable {
        Icon(imageVector = Icons.Default.Delete, contentDescription = null)
    }
    val leadingIconLambda = @Composable {
        Icon(imageVector = Icons.Default.Edit, contentDescription = null)
    }
    val trailingIconLambda = @Composable {
        Icon(imageVector = Icons.AutoMirrored.Filled.OpenInNew, contentDescription = null)
    }
    /**
     * The labels look up their text with stringResource during composition, so they follow the
     * current configuration's locale.
     */
    val editOptionLambda = @Composable {
        Text(text = stringResource(StringIds.notebook_options_edit))
    }
    val goOptionLambda = @Composable {
        Text(text = stringResource(StringIds.notebook_options_go))
    }

    val deleteOptionLambda = @Composable {
        Text(text = stringResource(StringIds.notebook_options_delete))
    }

    /**
     * Shows the menu already expanded with no-op callbacks, so every option renders without any
     * real action.
     */
    private val menuPreviewLambda = @Composable {
        NotebookCellMenu(
            expanded = true,
            onDelete = {},
            onEdit = {},
            onDismiss = {},
            onGoTo = {}
        )
    }
}
