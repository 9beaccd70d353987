package unnamed

import androidx.fragment.app.Fragment
import com.belrelor.android.app.api.model.json.MetaItem

/**
 * Builds the fragment that shows a course item (question, page, discussion, attendance, file...)
 * from the item's meta data; the module dialog and the question sheet host what it builds.
 */
fun interface ModuleItemFragmentFactory {
    /** [hideHeader] leaves out the item's own toolbar, for hosts that show their own. */
    fun create(metaItem: MetaItem, hideHeader: Boolean): Fragment

    /** The item's fragment with its own toolbar. */
    fun createFragment(metaItem: MetaItem): Fragment = create(metaItem, false)
}
