/*
 * Defines the two kinds of message a StudyToolDataFlowManager can be sent. Course carries course
 * identifiers, three question counts, the hints flag and an API version. ReviewConcepts carries
 * recommendations with a question cap. Both are Parcelable, and each writeToParcel has a CREATOR
 * that must read the fields in the order they were written. Because the class is sealed, a when
 * over a message can cover both cases without an else.
 */
package com.belrelor.android.app.assigned_screenv2.study_tool.network

import android.os.Parcel
import android.os.Parcelable
import com.belrelor.android.app.ace_practice.data.Recommendation

sealed class StudyToolDataMessage {

    data class Course(
        val pageContext: String,
        val courseId: String,
        val lineageId: String,
        val totalQuestions: Int,
        val minQuestion: Int,
        val maxQuestion: Int,
        val enableAcePracticeHintsAndExplanations: Boolean,
        val apiVersion: StudyToolDataFlowManager.ApiVersion
    ) : StudyToolDataMessage(), Parcelable {

        /** Whether the questions come with hints and explanations, as the request builder reads it. */
        val isEnableAcePracticeHintsAndExplanations: Boolean get() = enableAcePracticeHintsAndExplanations

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(pageContext)
                writeString(courseId)
                writeString(lineageId)
                writeInt(totalQuestions)
                writeInt(minQuestion)
                writeInt(maxQuestion)
                // The boolean goes out as 1 or 0, and the reader takes any nonzero value as true.
                writeInt(if (enableAcePracticeHintsAndExplanations) 1 else 0)
                // The enum is written by its name, so reading it back uses valueOf, which throws
                // IllegalArgumentException if the name matches no constant, for example after V2
                // is renamed.
                writeString(apiVersion.name)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Course> = object : Parcelable.Creator<Course> {

                override fun createFromParcel(source: Parcel): Course = with(source) {
                    // Every string parameter is non-null, so a null string in the parcel throws
                    // NullPointerException at its !!.
                    Course(
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        readInt(),
                        readInt(),
                        readInt(),
                        readInt() != 0,
                        StudyToolDataFlowManager.ApiVersion.valueOf(readString()!!)
                    )
                }

                override fun newArray(size: Int): Array<Course?> = arrayOfNulls(size)
            }
        }
    }

    data class ReviewConcepts(
        val recommendations: List<Recommendation>,
        val maxQuestions: Int
    ) : StudyToolDataMessage(), Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                // The count comes first so the reader knows how many entries to rebuild; two
                // recommendations write 2, then the fields of each, then maxQuestions.
                writeInt(recommendations.size)
                recommendations.forEach { it.writeToParcel(this, flags) }
                writeInt(maxQuestions)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ReviewConcepts> = object : Parcelable.Creator<ReviewConcepts> {
                override fun createFromParcel(source: Parcel): ReviewConcepts = with(source) {
                    // Kotlin evaluates arguments left to right, so the list is read completely
                    // before maxQuestions, which matches the write order.
                    ReviewConcepts(
                        List(readInt()) {
                            // List(n) runs this block n times in order, and each call takes one
                            // Recommendation from the parcel; a null result throws through !!.
                            Recommendation.CREATOR.createFromParcel(this)!!
                        },
                        readInt()
                    )
                }

                override fun newArray(size: Int): Array<ReviewConcepts?> = arrayOfNulls(size)
            }
        }
    }

}
