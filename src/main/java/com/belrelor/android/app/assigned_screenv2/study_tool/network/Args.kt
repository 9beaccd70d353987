/*
 * Holds the list of question structures decoded from the JSON field question_structure and passes
 * it between Android components as a Parcelable. writeToParcel and ArgsCreator must stay mirror
 * images: first a presence flag, then a count, then each QuestionList in order.
 */
package com.belrelor.android.app.assigned_screenv2.study_tool.network

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Args(
    @SerializedName("question_structure")
    val questions: List<QuestionList>? = emptyList()
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Args> = ArgsCreator()
    }

    class ArgsCreator : Parcelable.Creator<Args> {
        override fun createFromParcel(parcel: Parcel): Args {
            return Args(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    ArrayList<QuestionList>(size).apply {
                        // Each entry is read by QuestionList's own CREATOR, so its writer and
                        // reader must agree on layout or every later entry is read from the wrong
                        // position.
                        repeat(size) { add(QuestionList.CREATOR.createFromParcel(parcel)) }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<Args?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        questions?.let { list ->
            dest.writeInt(1)
            dest.writeInt(list.size)
            list.forEach { question -> question.writeToParcel(dest, flags) }
        } ?: dest.writeInt(0)
    }
}
