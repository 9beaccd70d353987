package unnamed

/** A category the report-an-issue screen lists (one support topic): its key and its label. */
data class SupportCategory(val key: String, val label: String)

/** The categories chosen before the screen was recreated, by key; the sub category may be absent. */
data class CategorySelection(val mainCategoryKey: String, val subCategoryKey: String?)
