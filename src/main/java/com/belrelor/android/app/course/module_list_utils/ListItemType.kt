package com.belrelor.android.app.course.module_list_utils

/**
 * The kind of row a module list shows, with the view type id the list adapter uses for it.
 */
enum class ListItemType(val typeId: Int) {
    ITEM(0),
    FOLDER(1),
    TEST(2),
    UNSUPPORTED(3);

    companion object {
        /** Unknown view type ids give UNSUPPORTED. */
        @JvmStatic
        fun fromValue(typeId: Int): ListItemType = values().firstOrNull { it.typeId == typeId } ?: UNSUPPORTED
    }
}
