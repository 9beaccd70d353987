/*
 * Routes each discussion fragment's inject call to the matching show method, so an implementation
 * only needs to supply showDrawing and showFragmentV2.
 */
package unnamed

import com.belrelor.android.app.discussions_v2.view.ui.DiscussionDrawingFragment
import com.belrelor.android.app.discussions_v2.view.ui.DiscussionFragmentV2

interface DiscussionViewListener {

    fun showDrawing(fragment: DiscussionDrawingFragment)

    fun showFragmentV2(fragment: DiscussionFragmentV2)

    /** The fragments inject themselves by these names. */
    fun inject(fragment: DiscussionDrawingFragment) = showDrawing(fragment)

    fun inject(fragment: DiscussionFragmentV2) = showFragmentV2(fragment)
}
