/*
 * Models one answer option decoded from JSON, holding its text, a correctness flag and an answer
 * id, and passes it between Android components as a Parcelable. The writer and OptionsCreator must
 * keep the same order: option text, then a flagged isCorrect, then answer id.
 */
package com.belrelor.android.app.assigned_screenv2.study_tool.network

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Options(
    @SerializedName("option_text")
    val option: String? = "",
    @SerializedName("is_correct")
    val isCorrect: Boolean? = false,
    @SerializedName("answer_id")
    val answerId: String? = null,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Options> = OptionsCreator()
    }

    class OptionsCreator : Parcelable.Creator<Options> {
        override fun createFromParcel(parcel: Parcel): Options {
            return Options(
                option = parcel.readString(),
                isCorrect = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                answerId = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<Options?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(option)
        // The let block writes the presence flag 1 itself and returns the value bit, which the
        // outer writeInt then writes. A null isCorrect skips the block and writes only 0.
        writeInt(isCorrect?.let {
            writeInt(1)
            if (it) 1 else 0
        } ?: 0)
        writeString(answerId)
    }
}
