/*
 * Holds one study question that Gson fills from JSON keys such as question_stem and
 * answer_options, and writes it to and reads it back from an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel mirror each other field by field. isAnsweredCorrect has no JSON key and
 * is a var, yet it still goes through the parcel.
 */
package com.belrelor.android.app.assigned_screenv2.study_tool.network

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class QuestionList(

    @SerializedName("question_stem")
    val questionStem: String? = "",

    @SerializedName("answer_options")
    val answerOptions: List<Options>? = listOf(),

    var isAnsweredCorrect : Boolean = false,

    @SerializedName("hint")
    val hint: String? = "",

    @SerializedName("explanation")
    val explanation: String? = "",

    @SerializedName("question_id")
    val questionId: String? = null,

    @SerializedName("lineage_id")
    val lineageId: String? = null

) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields go out in a fixed order that createFromParcel reads back in the same order, so
     * changing one side alone misaligns every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(questionStem)

        // A presence flag keeps null apart from empty: null writes only 0, while an empty list
        // writes 1 then a size of 0.
        if (answerOptions == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(answerOptions.size)
            answerOptions.forEach { it.writeToParcel(dest, flags) }
        }

        // Stored as 1 or 0; the reader treats any nonzero value as true.
        dest.writeInt(if (isAnsweredCorrect) 1 else 0)

        dest.writeString(hint)

        dest.writeString(explanation)

        dest.writeString(questionId)

        dest.writeString(lineageId)
    }


    companion object {

        @JvmField val CREATOR: Parcelable.Creator<QuestionList> = object : Parcelable.Creator<QuestionList> {

            override fun createFromParcel(source: Parcel): QuestionList =
                QuestionList(
                    source.readString(),
                    if (source.readInt() == 0) null else {
                        // Reached only when the flag was 1; it reads the count, then that many
                        // Options in order, so a count of 0 gives an empty list rather than null.
                        val listSize = source.readInt()
                        (0 until listSize).map {
                            Options.CREATOR.createFromParcel(source)
                        }
                    },
                    isAnsweredCorrect = source.readInt() != 0,
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString()
                )

            override fun newArray(size: Int): Array<QuestionList?> = arrayOfNulls(size)
        }
    }
}
