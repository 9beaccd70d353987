package com.belrelor.android.app.questions.models.fill_in_the_blanks

import android.os.Parcelable

/**
 * Values filled into one blank. Because it is a set, repeated values count once.
 */
interface Fill<T> : Parcelable {
    val fills: Set<T>

    /** The filled values, under the name the serializer reads. */
    val values: Set<T> get() = fills

    /** The kind of blank this fill answers. */
    val type: BlankType get() = if (this is NumericFill) BlankType.NUMERIC else BlankType.WORD
}
