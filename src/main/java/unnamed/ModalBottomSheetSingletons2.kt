/*
 * Holds two shared composable lambdas created once in an object: the first draws the Material 3
 * bottom sheet drag handle, the second emits nothing.
 */
package unnamed

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable

// Lambda1 and lambda2 come from `ModalBottomSheet`
@OptIn(ExperimentalMaterial3Api::class)
internal object ModalBottomSheetSingletons2 {
    val lambda1: @Composable () -> Unit = @Composable {
        BottomSheetDefaults.DragHandle()
    }

    val lambda2: @Composable () -> Unit = @Composable {

    }
}
