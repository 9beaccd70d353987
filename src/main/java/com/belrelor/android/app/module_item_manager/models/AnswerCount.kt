package com.belrelor.android.app.module_item_manager.models

import android.os.Parcel
import android.os.Parcelable

data class AnswerCount(
    val isAnswerable: Boolean,
    val isAnswered: Boolean,
    val totalAnswerableChildren: Int,
    val answeredChildren: Int
) : Parcelable {
    /** The answerable items under this one. */
    val answerableChildCount: Int
        get() = totalAnswerableChildren

    /** The answered items under this one. */
    val answeredChildCount: Int
        get() = answeredChildren

    fun answerableCount(): Int = totalAnswerableChildren

    fun answeredCount(): Int = answeredChildren

    /** The same counts as properties, as the answer filter reads them. */
    val answeredCount: Int get() = answeredChildren
    val answerableCount: Int get() = totalAnswerableChildren

    /** Whether this item takes an answer (the lists show it answered or unanswered). */
    fun hasAnswers(): Boolean = isAnswerable

    /** Whether this item or any under it is answered. */
    fun containsAnswer(): Boolean = isAnswered || answeredChildren > 0

    /** Whether this item or any under it has an answer. */
    val hasAnswer: Boolean
        get() = containsAnswer()

    /** Whether this item's answer has been sent (answers are counted once sent). */
    val isSubmitted: Boolean
        get() = isAnswered

    override fun describeContents() = 0

    /**
     * The write order must match the read order in AnCreator. The booleans are written as 1 or 0
     * ints.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isAnswerable) 1 else 0)
        dest.writeInt(if (isAnswered) 1 else 0)
        dest.writeInt(totalAnswerableChildren)
        dest.writeInt(answeredChildren)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AnswerCount> = AnCreator()
    }

    class AnCreator : Parcelable.Creator<AnswerCount> {
        /**
         * Any nonzero int reads back as true.
         */
        override fun createFromParcel(parcel: Parcel): AnswerCount = AnswerCount(
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt(),
            parcel.readInt()
        )

        override fun newArray(size: Int): Array<AnswerCount?> {
            return arrayOfNulls(size)
        }
    }
}
