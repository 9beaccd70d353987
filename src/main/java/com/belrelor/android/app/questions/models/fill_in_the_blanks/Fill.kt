package com.belrelor.android.app.questions.models.fill_in_the_blanks

import android.os.Parcelable

/**
 * Values filled into one blank. Because it is a set, repeated values count once.
 */
interface Fill<T> : Parcelable {
    val fills: Set<T>
}
