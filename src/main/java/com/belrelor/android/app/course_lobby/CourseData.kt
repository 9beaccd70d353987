/*
 * Carries a course id and an optional course name across Android parcels. writeToParcel writes the
 * id and then the name, and the nested creator reads them back in that same order, so the two
 * methods must change together.
 */
package com.belrelor.android.app.course_lobby

import android.os.Parcel
import android.os.Parcelable

data class CourseData (val courseId : String, val courseName: String?) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CourseData> = CourseDataCreator()
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(courseId)
        dest.writeString(courseName)
    }

    class CourseDataCreator: Parcelable.Creator<CourseData> {
        override fun createFromParcel(parcel: Parcel) : CourseData {
            // The first string read is the course id, whatever the local's name says. A null here
            // throws at the non-null assertion below.
            val userId: String? = parcel.readString()
            val courseName: String? = parcel.readString()
            return CourseData(userId!!, courseName)
        }
        override fun newArray(size: Int): Array<CourseData?> {
            return arrayOfNulls(size)
        }
    }
}
