/*
 * Builds the ImageButtonView for this item and passes the item itself, the view environment and
 * the item properties to the view.
 */
package unnamed

import android.content.Context
import android.view.View
import com.urbanairship.android.layout.model.c
import com.urbanairship.android.layout.view.ImageButtonView

class ImageButtonItem(
    viewInfo: XY0,
    formState: xL2<qT2.b>?,
    pagerState: xL2<qT2.d>?,
    environment: Gx1,
    properties: Nx1
) : c<ImageButtonView, XY0>(
    viewInfo, formState, pagerState, environment, properties
) {
    val viewId = View.generateViewId()
    override fun x(
        context: Context,
        viewEnvironment: Mp3,
        itemProperties: X61?
    ): ImageButtonView {
        // Inside apply, this refers to the new view, so the outer item is named explicitly when
        // its q() result is set as the view id.
        return ImageButtonView(
            context,
            this,
            viewEnvironment,
            itemProperties
        ).apply { id = this@ImageButtonItem.q() }
    }
}
