/*
 * Maps the item type keys of the gradebook data to constants, each with an icon resource and a
 * cell type string that groups related types. The helper members sort the constants into
 * question-like types, root types and types shown in a modal. fromName turns an incoming key into
 * a constant and falls back to UNSUPPORTED for keys it does not know.
 */
package com.belrelor.android.app.gradebook.models

import androidx.annotation.DrawableRes

import unnamed.DrawableResources

enum class GradebookItemType(
  val key: String,
  @DrawableRes val iconResId: Int,
  val cellType: String
) {
  ATTENDANCE("attendance", DrawableResources.ic_attendance, "attendance"),
  DISCUSSION("discussion", DrawableResources.ic_discussion, "discussion"),
  EXAM("exam", DrawableResources.ic_test, "test"),
  /**
   * The key is "pagesv2", so a lookup with "page" returns UNSUPPORTED.
   */
  PAGE("pagesv2", DrawableResources.ic_page, "page"),
  OPEN_SUBMISSION("open_submission", DrawableResources.ic_paper_plane, "open"),

  // Grade Question Types
  FILL_IN_THE_BLANK("fitbq", DrawableResources.ic_question, "question"),
  ADVANCED_QUESTION("generic", DrawableResources.ic_question, "question"),
  LEARNING_TOOL("learning_tool", DrawableResources.ic_question, "learning_tool"),
  LONG("external_service_item", DrawableResources.ic_question, "question"),
  MATCH("match", DrawableResources.ic_question, "question"),
  MULTIPLE_CHOICE("mc", DrawableResources.ic_question, "question"),
  NUMERIC_ANSWER("na", DrawableResources.ic_question, "question"),
  SORTING("sort", DrawableResources.ic_question, "question"),
  TARGET("target", DrawableResources.ic_question, "question"),
  WORD_ANSWER("wa", DrawableResources.ic_question, "question"),
  MULTI_VARIANT_QUESTION("mvq", DrawableResources.ic_question, "question"),
  FORMULA("formula", DrawableResources.ic_question, "question"),

  MANUAL_ENTRY("manual_entry", DrawableResources.ic_index_black, "manual_entry"),

  UNSUPPORTED("unsupported", DrawableResources.icon_content_question, "unsupported");

  fun isQuestionType(): Boolean {
    // LEARNING_TOOL is named explicitly because its cell type is "learning_tool", not "question",
    // yet it still counts as a question type.
    return this.cellType == "question" || this == LEARNING_TOOL
  }

  fun isRootType(): Boolean {
    return this in listOf(EXAM, PAGE, OPEN_SUBMISSION)
  }

  val mustDisplayInModal: Boolean
    get() = this in listOf(LONG, TARGET, FORMULA)

  companion object {
    /**
     * Looks up the type by its key, falling back to [UNSUPPORTED].
     */
    @JvmStatic
    fun fromName(name: String): GradebookItemType {
      // Matching is exact and case-sensitive against key, not the constant name; e.g. "mc" gives
      // MULTIPLE_CHOICE while "MULTIPLE_CHOICE" gives UNSUPPORTED.
      return values().find { it.key == name }
        ?: UNSUPPORTED
    }
  }
}
