/*
 * Row kinds for the sorting list; buildSortingItems tags every row Choice.
 */
package com.belrelor.android.app.questions.ui.views.common.answer_section.sort

enum class SortingItemType {
    Choice
}
