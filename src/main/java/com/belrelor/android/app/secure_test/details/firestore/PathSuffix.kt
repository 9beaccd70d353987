/*
 * Path segment names, each enum constant carrying its lowercase string value.
 */
package com.belrelor.android.app.secure_test.details.firestore

internal enum class PathSuffix(val value: String) {
    CONTENT("content"),
    MODULE_ITEM("moduleitem")
}
