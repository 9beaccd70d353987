/*
 * Enum of two adapter kinds, each paired with a lowercase string value.
 */
package com.belrelor.android.app.course.module_list_utils

enum class AdapterType(val string : String) {
    Class("class"),
    Assigned("assigned")
}
