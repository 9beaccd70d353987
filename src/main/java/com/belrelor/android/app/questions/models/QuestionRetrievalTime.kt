/*
 * Parcelable pair of a server time and a local elapsed-time reading.
 */
package com.belrelor.android.app.questions.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class QuestionRetrievalTime(
    val serverTime: Long,
    val localElapsedTime: Long,
) : Parcelable
