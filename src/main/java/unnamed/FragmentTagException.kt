package unnamed

import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Reported when a fragment is added with a <fragment> tag to a container.
 */
class FragmentTagException(
    fragment: Fragment,
    private val parentContainer: ViewGroup?
) : androidx.fragment.app.strictmode.Violation(
    fragment,
    "Attempting to use <fragment> tag to add fragment $fragment to container $parentContainer"
)
