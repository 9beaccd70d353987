package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.belrelor.android.app.ui.compose.components.dialog.WarningType

/**
 * Provide the default Ok button content for the subscription dialog.
 */
public object SubscriptionDialogComposables {
    /**
     * The RowScope receiver lets this lambda be passed straight in as a button's content. It shows
     * the R.string.ok text.
     */
    public val okButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.ok)
        )
    }

    // Shows the dialog for the course-not-purchased warning with a no-op callback.
    private val warningContent: @Composable () -> Unit = {
        SubscriptionDialog(WarningType.WarningTypeCourseNotPurchased, {})
    }
}
