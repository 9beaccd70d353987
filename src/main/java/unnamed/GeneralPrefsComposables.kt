/*
 * Holds composable lambdas: a SchoolInformationCard section, a title showing the notifications
 * preference string, and a private GeneralPrefsSection with an empty handler.
 */
package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object GeneralPrefsComposables {
    val sectionLambda = @Composable {
        SchoolInformationCard()
    }
    
    val titleLambda = @Composable { 
        Text(ComposeResources.string(StringIds.root_preferences_notifications))
    }
    
    private val buttonLambda = @Composable {
        GeneralPrefsSection {}
    }
}
