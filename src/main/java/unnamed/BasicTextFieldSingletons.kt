/*
 * Holds four identical decoration lambdas for text fields, each calling the passed inner field
 * directly with no surrounding box, label or padding.
 */
package unnamed

import androidx.compose.runtime.Composable

internal object BasicTextFieldSingletons {
    /**
     * Created once in the object, so callers share one stable instance.
     */
    val lambda1: @Composable (@Composable () -> Unit) -> Unit = { innerTextField ->
        innerTextField()
    }

    val lambda2: @Composable (@Composable () -> Unit) -> Unit = { innerTextField ->
        innerTextField()
    }

    val lambda3: @Composable (@Composable () -> Unit) -> Unit = { innerTextField ->
        innerTextField()
    }

    val lambda4: @Composable (@Composable () -> Unit) -> Unit = { innerTextField ->
        innerTextField()
    }
}
