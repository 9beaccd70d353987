package unnamed

import android.content.Context
import android.view.View

/**
 * Factory for building [View] instances.
 */
interface ViewFactory {

    /**
     * @param[context] android context object.
     * @param[args] values needed to build the view.
     *
     * @return the built [View]
     */
    fun createView(context: Context, args: CustomViewArguments): View
}
