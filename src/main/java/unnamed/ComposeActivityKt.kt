package unnamed

import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import androidx.compose.ui.platform.ComposeView

private val DefaultLayoutParams = ViewGroup.LayoutParams(
    ViewGroup.LayoutParams.WRAP_CONTENT,
    ViewGroup.LayoutParams.WRAP_CONTENT
)

/**
 * Sets the content of this activity to a [ComposeView] showing [content]. If the content view
 * already is a [ComposeView], that view is reused.
 */
fun ComponentActivity.setComposeContent(
    parent: CompositionContext? = null,
    content: @Composable () -> Unit
) {
    // Only the first child of the content frame is checked; any other view there means a new
    // ComposeView is created.
    val existingComposeView: ComposeView? = window
        .decorView
        .findViewById<ViewGroup>(android.R.id.content)
        .getChildAt(0) as? ComposeView

    if (existingComposeView != null) {
        with(existingComposeView) {
            setParentCompositionContext(parent)
            setContent(content)
        }
    } else {
        ComposeView(this).apply {
            setParentCompositionContext(parent)
            setContent(content)
            // Set content and parent **before** setContentView
            ensureViewTreeOwners()
            setContentView(this, DefaultLayoutParams)
        }
    }
}

/**
 * Sets this activity as lifecycle, saved state and view model store owner on the
 * [window]'s decorView wherever none is set yet.
 */
private fun ComponentActivity.ensureViewTreeOwners() {
    window.decorView.apply {
        if (findLifecycleOwner() == null) {
            setLifecycleOwner(this@ensureViewTreeOwners)
        }
        if (findSavedStateOwner() == null) {
            setSavedStateOwner(this@ensureViewTreeOwners)
        }
        if (findViewModelStoreOwner() == null) {
            setViewModelStoreOwner(this@ensureViewTreeOwners)
        }
    }
}
