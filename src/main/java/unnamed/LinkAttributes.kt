package unnamed

import com.belrelor.android.app.native_pages.utils.LinkType

/**
 * What a page link points at beside its url: its kind, and for a link to another page that page's
 * module id (the "data-pages-link-identifier" attribute) or content lineage id
 * ("data-link-lineage-id").
 */
data class LinkAttributes(
    val linkType: LinkType,
    val moduleId: String?,
    val contentId: String?,
)
