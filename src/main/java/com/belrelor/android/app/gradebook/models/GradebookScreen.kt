/*
 * Names the gradebook screens, each with a lowercase string value.
 */
package com.belrelor.android.app.gradebook.models

enum class GradebookScreen(val value: String) {
  Main("main"),
  Open("open"),
  Page("page"),
  Test("test");
}
