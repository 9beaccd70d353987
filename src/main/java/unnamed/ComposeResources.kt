package unnamed

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

/** The app's string ids, as Compose code names them. */
typealias ComposeStrings = StringIds

/**
 * A collection of the helpers we use to access Android resources in compose functions.
 */
internal object ComposeResources {
    @Composable
    fun string(@StringRes id: Int): String {
        return LocalContext.current.resources.getString(id)
    }

    @Composable
    fun getString(@StringRes id: Int): String = string(id)

    @Composable
    fun stringWithArgs(@StringRes id: Int, vararg formatArgs: Any): String {
        // The args are spread, so each one is a separate format argument.
        return LocalContext.current.resources.getString(id, *formatArgs)
    }

    @Composable
    fun pluralString(@PluralsRes id: Int, quantity: Int, vararg formatArgs: Any): String {
        // Quantity only picks the plural form; the number prints only if it is also in formatArgs.
        return LocalContext.current.resources.getQuantityString(id, quantity, *formatArgs)
    }
}
