/*
 * Timer state read from Firestore; every field has a default, so a no-argument constructor exists
 * for deserialization.
 */
package com.belrelor.android.app.learning_tools.advanced_question_update.models.dto

import com.google.firebase.Timestamp

data class TimerStateDto(
    val startTime: Timestamp? = null,
    val durationInMs: Long = 0,
    val addedDurationInMs: List<Long> = listOf(),
    val pausedDurationInMs: Long = 0,
    val questionState: String = ""
)
