package unnamed

import android.content.Context
import android.view.View
import javax.inject.Inject

/**
 * Renders the content of matching and sorting items (marked-up text) into views through the
 * app's question content renderer.
 */
open class MatchingSortingRenderer @Inject constructor(
    private val renderer: ItemRenderer,
) : ItemRenderer by renderer {

    /** One view per non-blank line of the content, in order. */
    open fun renderList(context: Context, content: String): List<View> =
        content.split('\n').filter { it.isNotBlank() }.map { createView(context, it) }
}
