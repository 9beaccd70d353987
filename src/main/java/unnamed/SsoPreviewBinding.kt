/*
 * Inflates the SSO preview layout once and keeps its root with the back and continue buttons and
 * heading text for the screen to use.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

/** View binding of the SSO preview screen (layout sso_preview). */
class SsoPreviewBinding private constructor(
    val root: View,
    val backButton: Button,
    val continueButton: Button,
    val headingText: TextView,
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SsoPreviewBinding {
            val root = inflater.inflate(R.layout.sso_preview, parent, attachToParent)
            // Each child view is looked up by id only here, so the fields keep those views for the
            // binding's life.
            return SsoPreviewBinding(root, root.findViewById(R.id.ssoBackButton), root.findViewById(R.id.ssoContinueButton), root.findViewById(R.id.ssoHeadingText))
        }
    }
}
