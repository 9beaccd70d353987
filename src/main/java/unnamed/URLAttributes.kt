/*
 * Bundles a link type with optional module and content ids.
 */
package unnamed

import com.belrelor.android.app.native_pages.utils.LinkType

data class URLAttributes(
    val linkType: LinkType,
    val moduleId: String?,
    val contentId: String?
)
