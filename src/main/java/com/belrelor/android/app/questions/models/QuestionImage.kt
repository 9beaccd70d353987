/*
 * Holds a question image's address, alt text and layout, and parcels them by hand: writeToParcel
 * stores all three as strings, and the Parcel constructor reads them back in the same order.
 */
package com.belrelor.android.app.questions.models

import android.os.Parcel
import android.os.Parcelable
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

data class QuestionImage(
    val url: HttpUrl,
    val altText: String,
    val layout: Layout,
) : Parcelable {

    // Reads the fields in the order writeToParcel writes them; the url is stored as a string.
    constructor(parcel: Parcel) : this(
        url = parcel.readString()!!.toHttpUrl(),
        altText = parcel.readString() ?: "",
        layout = Layout.valueOf(parcel.readString()!!)
    )

    /**
     * Layout is written by name, so renaming an enum constant makes valueOf throw on parcels
     * written before the rename.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url.toString())
        parcel.writeString(altText)
        parcel.writeString(layout.name)
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR gives Android the static field it reads when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<QuestionImage> {
        override fun createFromParcel(parcel: Parcel): QuestionImage = QuestionImage(parcel)

        override fun newArray(size: Int): Array<QuestionImage?> = arrayOfNulls(size)
    }

    enum class Layout {
        REGULAR, LARGE,
    }
}
