/*
 * Records and removes users' annotation strokes in a per-document map as draw and erase events
 * arrive. Each event's payload gives a document id, an owner id and a page string. These lead to
 * an AnnotationData entry in the caller's map, then a page inside it, then that owner's layer on
 * the page. Drawing creates any missing entry, page or layer and appends a stroke. Erasing only
 * looks items up and never creates them. Both handlers change the map's objects in place and
 * return the touched document's data, or null when nothing was found or changed.
 */
package unnamed

import com.belrelor.android.app.houdini.model.json.HoudiniDrawPoints
import com.belrelor.android.app.houdini.model.json.HoudiniErasePath
import com.belrelor.android.app.logging.LogDispatcher

object HoudiniAnnotationMapper {

    private val TAG = HoudiniAnnotationMapper::class.java.simpleName

    /**
     * Returns the annotation layer of [userId] on the page matching [slideIndex] or
     * [slideContentId], creating the page and the layer when they are missing.
     */
    private fun getOrCreateUserAnnotations(
        slideIndex: Int,
        slideContentId: String?,
        data: AnnotationData,
        csmPresentations: Boolean,
        userId: Int
    ): AnnotationLayer {
        // A page that is created is appended to data.pages at once, so the caller's map entry sees
        // it without being reassigned.
        val page = findPage(slideIndex, slideContentId, data.pages, csmPresentations)
            ?: AnnotationPage(
                slideIndex,
                slideContentId,
                ArrayList()
            ).also { data.pages.add(it) }
        return page.layers.find {
            it.userId == userId
        } ?: AnnotationLayer(
            userId,
            ArrayList()
        ).also { page.layers.add(it) }
    }

    // A page matches by slide index unless csmPresentations is set, or by its non-empty content id.
    private fun findPage(
        slideIndex: Int,
        contentId: String?,
        pages: List<AnnotationPage>,
        csmPresentations: Boolean
    ): AnnotationPage? {
        // A null contentId is compared as "", and only pages with a non-empty id can match on id,
        // so a null id never matches by id.
        return pages.find {
            (it.slideIndex == slideIndex && !csmPresentations) || (!it.contentId.isNullOrEmpty() && it.contentId == (contentId
                ?: ""))
        }
    }

    private fun parsePageNumber(page: String): Int? {
        var pageNum: Int? = null
        // Strings of four characters or fewer give null without trying to parse.
        if (page.length > 4) {
            // The first four characters are dropped and the rest is read as a 1-based number,
            // giving a 0-based index; for example "abcd12" gives 11.
            try {
                // Ugly way to parse the target page number
                pageNum = page.substring(4).toInt() - 1
            } catch (e: NumberFormatException) {
                LogDispatcher.warn(
                    TAG,
                    "parsePageNumber : Failed to coerce page number to an int",
                    e
                )
            }
        }
        return pageNum
    }

    fun handleDrawPoints(
        event: HoudiniDrawPoints?,
        annotationsMap: MutableMap<String, AnnotationData>,
        csmPresentations: Boolean
    ): AnnotationData? {
        var annotationData: AnnotationData? = null
        event?.let {
            val payload = it.payload

            val docId = payload.itemId
            // An owner id that is not an integer makes the whole event a no-op.
            val ownerId = payload.ownerId?.toIntOrNull()

            val pageNum = parsePageNumber(payload.page ?: "")

            // If any of the three keys is missing, the event is ignored and null is returned, even
            // when the map already holds the document.
            if (docId != null && ownerId != null && pageNum != null) {
                annotationData = annotationsMap[docId]
                if (annotationData == null) {
                    annotationData = AnnotationData(ArrayList())
                    annotationsMap[docId] = annotationData!!
                }

                val contentId = payload.slideContentId
                val layer =
                    getOrCreateUserAnnotations(pageNum, contentId, annotationData!!, csmPresentations, ownerId)

                val stroke =
                    DrawStroke(
                        payload.color ?: "",
                        payload.pathId ?: "",
                        payload.points?.map { point -> point.orEmpty().filterNotNull() } ?: ArrayList(),
                        payload.thickness ?: ""
                    )
                // Strokes are appended, so a layer keeps them in arrival order, and a repeated
                // pathId adds a second stroke.
                layer.paths.add(stroke)
            }
        }
        return annotationData
    }

    fun handleErasePath(
        event: HoudiniErasePath?,
        annotationsMap: MutableMap<String, AnnotationData>,
        csmPresentations: Boolean
    ): AnnotationData? {
        var annotationData: AnnotationData? = null
        event?.let {
            val payload = it.payload

            val docId = payload?.itemId
            // A missing pathId becomes "", so only a stroke whose pathId is "" can be erased then.
            val pathId = payload?.pathId ?: ""
            val ownerId = payload?.ownerId?.toIntOrNull()
            val pageNum = parsePageNumber(payload?.page ?: "")
            val contentId = payload?.slideContentId

            if (docId != null && ownerId != null && pageNum != null) {
                // Erasing never creates a document, page or layer; if any is missing, the result
                // stays null.
                val page =
                    annotationsMap[docId]?.pages?.let { findPage(pageNum, contentId, it, csmPresentations) }
                val layer = page?.layers?.firstOrNull {
                    it.userId == ownerId
                }
                // Only the first stroke with a matching pathId is removed, and any later
                // duplicates stay.
                val stroke = layer?.paths?.firstOrNull { pathId == it.pathId }
                // Data is returned only when the list reports that a removal happened, so an erase
                // that changes nothing returns null.
                if (layer != null && layer.paths.remove(stroke)) {
                    annotationData = annotationsMap[docId]
                }
            }
        }
        return annotationData
    }
}
