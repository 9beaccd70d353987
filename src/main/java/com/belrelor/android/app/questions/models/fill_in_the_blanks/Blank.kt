/*
 * Parcelable contract shared by numeric and word blanks: an id plus its kind.
 */
package com.belrelor.android.app.questions.models.fill_in_the_blanks

import android.os.Parcelable

interface Blank : Parcelable {
    val id: String
    val type: BlankType
}
