/*
 * Callback that receives the view when it is attached.
 */
package unnamed

import android.view.View

interface ViewAttachListener {
    fun onAttach(view: View)
}
