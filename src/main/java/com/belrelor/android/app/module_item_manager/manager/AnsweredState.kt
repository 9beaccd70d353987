/*
 * The three states an item's answer can be in, as AnswerFilterType reads them.
 */
package com.belrelor.android.app.module_item_manager.manager

enum class AnsweredState {
    ANSWERED, UNANSWERED, UNANSWERABLE
}
