/*
 * Stores a matching answer as premise-to-choice pairs and parcels them as a count followed by each
 * pair. It also offers the pairs with empty premises moved last, the plain list of choices, and a
 * comparison by mapping that ignores order.
 */
package com.belrelor.android.app.questions.models.matching

import android.os.Parcel
import android.os.Parcelable
import com.belrelor.android.app.questions.models.Answer

data class MatchingAnswer(
    val pairs: List<Pair<String, String>>
) : Answer, Parcelable {

    val orderedPairs: List<Pair<String, String>> by lazy { pairs.mapShorterPremisesToTheTop() }

    /** The choice matched to each premise, in premise order: the form the server takes. */
    val matches: List<String> get() = pairs.map { it.second }

    /**
     * zip stops at the shorter list, so three premises and two choices give two pairs.
     */
    constructor(
        premises: List<String>,
        choices: List<String>
    ) : this(premises.zip(choices))

    fun hasSameMappingAs(other: MatchingAnswer?): Boolean {
        other ?: return false
        // Unlike the data-class equals, this ignores list order; if a premise repeats, toMap keeps
        // its later pair.
        return pairs.toMap() == other.pairs.toMap()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(pairs.size)
        pairs.forEach { dest.writeSerializable(it) }
    }

    override fun describeContents(): Int = 0

    /**
     * Moves pairs with an empty premise after the pairs with a non-empty premise,
     * keeping the relative order within each group.
     */
    private fun List<Pair<String, String>>.mapShorterPremisesToTheTop(): List<Pair<String, String>> {
        // For [("", x), (a, y)] this returns [(a, y), ("", x)].
        val (nonEmpty, empty) = this.partition { it.first.isNotEmpty() }
        return nonEmpty + empty
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<MatchingAnswer> = MatchingAnswerCreator()
    }

    class MatchingAnswerCreator : Parcelable.Creator<MatchingAnswer> {

        override fun createFromParcel(parcel: Parcel): MatchingAnswer {
            val size = parcel.readInt()
            val pairs = mutableListOf<Pair<String, String>>()
            // Must mirror writeToParcel: read the count first, then that many serialized pairs.
            repeat(size) { pairs.add(parcel.readSerializable() as Pair<String, String>) }
            return MatchingAnswer(pairs)
        }

        override fun newArray(size: Int): Array<MatchingAnswer?> = arrayOfNulls(size)
    }
}
