package unnamed

import com.belrelor.android.app.api.model.json.MetaItem

// The page mapper's call form for a question's module item.

/** A question block's module item: the question's id, module, status, title and the page it sits in. */
fun MetaItem(id: String, moduleId: String, status: String, title: String, parentId: String) =
    MetaItem(id = id, moduleItemTypeString = moduleId, statusString = status, displayName = title, parentFileId = parentId)
