/*
 * Filters items by their answered state. Each constant holds one pass flag per AnsweredState, and
 * isPassAnswerFilter returns the flag that matches the state it is given.
 */
package com.belrelor.android.app.module_item_manager.manager

enum class AnswerFilterType(
    val passOnAnswered: Boolean,
    val passOnUnanswered: Boolean,
    val passOnUnanswerable: Boolean
) {
    OnlyUnanswered(
        passOnAnswered = false,
        passOnUnanswered = true,
        passOnUnanswerable = false
    ),
    AnsweredAndUnanswered(
        passOnAnswered = true,
        passOnUnanswered = true,
        passOnUnanswerable = true
    );

    /**
     * The when covers every AnsweredState, so a new state also needs a flag here.
     */
    fun isPassAnswerFilter(answeredState: AnsweredState) =
        when (answeredState) {
            AnsweredState.ANSWERED -> passOnAnswered
            AnsweredState.UNANSWERED -> passOnUnanswered
            AnsweredState.UNANSWERABLE -> passOnUnanswerable
        }
}
