/*
 * Models the question-set response that Gson parses from JSON, and carries it through Android
 * Parcels. Nullable Int and Args fields are written behind a 1/0 presence flag, so
 * createFromParcel can restore null apart from a real value. The per-concept counts list is
 * written as its size followed by its elements. The total question count is the sum of those
 * per-concept counts.
 */
package com.belrelor.android.app.assigned_screenv2.study_tool.network

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class StudyToolQuestions(

    @SerializedName("loading")
    val loading: Int? = 0,

    @SerializedName("status")
    val status: String? = "",

    @SerializedName("args")
    val args: Args? = Args(),

    @SerializedName("completed_question")
    val completedQuestion: Int? = 0,


    @SerializedName("session_id")
    val sessionId: String? = null,

    @SerializedName("question_counts")
    val conceptsQuestionCounts: List<Int> = listOf()

) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(dest: Parcel, flags: Int) {

        // A presence flag keeps null apart from a value: loading = 3 writes 1 then 3, while null
        // writes only 0, so the reader reads a second int only after a flag of 1.
        if (loading == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(loading)
        }

        dest.writeString(status)

        if (args == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Args writes its own fields here, and the reader hands the parcel to Args.CREATOR at
            // the same point.
            args.writeToParcel(dest, flags)
        }

        if (completedQuestion == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(completedQuestion)
        }

        dest.writeString(sessionId)

        // The size is followed by each element, so [2, 3] writes 2, 2, 3.
        dest.writeInt(conceptsQuestionCounts.size)
        conceptsQuestionCounts.forEach {
            dest.writeInt(it)
        }
    }

    /**
     * An empty list sums to 0, and [5, 3, 2] gives 10.
     */
    fun getTotalQuestionCount() = conceptsQuestionCounts.sum()

    /** The number of questions in the set, as the screen's view model reads it. */
    val questionCount: Int get() = getTotalQuestionCount()

    /** The practice session the answers go back to, as the screen's view model reads it. */
    val explanation: String? get() = sessionId

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<StudyToolQuestions> = object : Parcelable.Creator<StudyToolQuestions> {

            // Arguments are evaluated left to right, so each conditional reads its flag and then,
            // when needed, its value, in exactly the order writeToParcel wrote them.
            override fun createFromParcel(source: Parcel): StudyToolQuestions =
                StudyToolQuestions(
                    if (source.readInt() == 0) null else source.readInt(),
                    source.readString(),
                    if (source.readInt() == 0) null else Args.CREATOR.createFromParcel(source),
                    if (source.readInt() != 0) source.readInt() else null,
                    source.readString(),
                    List(source.readInt()) { source.readInt() }
                )

            override fun newArray(size: Int): Array<StudyToolQuestions?> = arrayOfNulls(size)
        }
    }

}
