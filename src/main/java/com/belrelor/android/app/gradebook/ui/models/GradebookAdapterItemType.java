/*
 * Names the six row kinds that gradebook adapter items take, from page total header to total grade
 * summary.
 */
package com.belrelor.android.app.gradebook.ui.models;

public enum GradebookAdapterItemType {
    PAGE_TOTAL_HEADER,
    DATE_HEADER,
    OPEN_GRADES_SUMMARY,
    GRADABLE_ITEM,
    PAGE_SUMMARY,
    TOTAL_GRADE_SUMMARY
}
