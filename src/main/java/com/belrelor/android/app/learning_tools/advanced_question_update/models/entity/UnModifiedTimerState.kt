/*
 * Timer state with the same fields as TimerStateDto, but startTime is a String and no field has a
 * default.
 */
package com.belrelor.android.app.learning_tools.advanced_question_update.models.entity

data class UnModifiedTimerState(
    val startTime: String,
    val durationInMs: Long,
    val addedDurationInMs: List<Long>,
    val pausedDurationInMs: Long,
    val questionState: String
)
