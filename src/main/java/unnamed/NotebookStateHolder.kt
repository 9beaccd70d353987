/*
 * Exposes a nullable notebook value that starts as null.
 */
package unnamed

import androidx.compose.runtime.x

class NotebookStateHolder {
    private val mutex = vC1.b()
    private val state = x.j<Notebook?>(null)

    val notebook: Notebook?
        get() = state.value
}
