/*
 * Declares how Android views are built from a content string: as one view, as a list of text
 * views, or as one styled view.
 */
package unnamed

import android.content.Context
import android.view.View

interface ContentViewFactory {
    fun createView(context: Context, content: String): View
    fun createTextViews(
        context: Context,
        contentString: String,
        color: Int,
        fontSize: Int
    ): List<View>
    fun createStyledView(

        context: Context,

        content: String,

        color: Int,

        fontSize: Int

    ): View}
