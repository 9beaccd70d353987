package com.belrelor.android.app.gradebook.models

/**
 * The kind of a learning tool item, by the key the server sends. Graphs can't be drawn in a list
 * row, so the gradebook only offers them in the detail view; the others have no mobile display.
 */
enum class LearningToolSubtype(val key: String, private val supportedInMobileGradebook: Boolean, val mustDisplayInModal: Boolean) {
    GRADED_CALCULATION("graded_calculation", true, false),
    LEARNOSITY_GRAPH("learnosity_graph", true, true),
    DATA_GRAPH("data_graph", true, true),
    UNSUPPORTED("unsupported", false, false);

    fun isSupportedInMobileGradebook(): Boolean = supportedInMobileGradebook

    companion object {
        /** The subtype with this key; an unknown key is UNSUPPORTED. */
        @JvmStatic
        fun fromValue(key: String): LearningToolSubtype = values().find { it.key == key } ?: UNSUPPORTED
    }
}
