/*
 * Carries one gradebook entry between Android components as a Parcelable. It holds the item's
 * identity, type, grade, feedback, response text and any click targets. Equality, hashing and text
 * output are written by hand over all sixteen constructor properties. writeToParcel and
 * CREATOR.createFromParcel form a pair that must read and write the same fields in the same order.
 * Each nullable nested value is written after an int presence flag, so the reader knows whether to
 * call that type's own CREATOR.
 */
package com.belrelor.android.app.gradebook

import android.os.Parcel
import android.os.Parcelable
import com.belrelor.android.app.gradebook.models.Fraction
import com.belrelor.android.app.gradebook.models.GradebookFeedback
import com.belrelor.android.app.gradebook.models.GradebookItemType
import com.belrelor.android.app.gradebook.models.LearningToolSubtype
import com.belrelor.android.app.gradebook.ui.models.CorrectnessState
import com.belrelor.android.app.questions.models.click_on_target.ClickTarget
import java.time.LocalDateTime
import java.util.ArrayList

/**
 * Only itemId, title and type must be given; every other property has a default. Adding a property
 * means updating equals, hashCode, toString, writeToParcel and createFromParcel together, or
 * parcelled copies will lose it or stop comparing equal.
 */
class GradebookItemData(
    val itemId: String,
    val title: String,
    val type: GradebookItemType,
    val subtype: LearningToolSubtype? = null,
    val description: String? = null,
    val correctnessState: CorrectnessState = CorrectnessState.UNSURE,
    val body: String? = null,
    val response: String? = null,
    val lastModifiedTime: LocalDateTime? = null,
    val grade: Fraction? = null,
    val isExcused: Boolean = false,
    val isUngraded: Boolean = false,
    val instructorFeedback: GradebookFeedback? = null,
    val classFeedback: GradebookFeedback? = null,
    val url: String? = null,
    val targets : List<ClickTarget>? = null) : Parcelable {
    /**
     * Compares every property, so two items with the same itemId but a different response are not
     * equal. Nested values such as grade and feedback are compared through their own equals.
     * Targets are compared as lists, which is element by element and order-sensitive.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GradebookItemData) return false

        if (itemId != other.itemId) return false
        if (title != other.title) return false
        if (type != other.type) return false
        if (subtype != other.subtype) return false
        if (description != other.description) return false
        if (correctnessState != other.correctnessState) return false
        if (body != other.body) return false
        if (response != other.response) return false
        if (lastModifiedTime != other.lastModifiedTime) return false
        if (grade != other.grade) return false
        if (isExcused != other.isExcused) return false
        if (isUngraded != other.isUngraded) return false
        if (instructorFeedback != other.instructorFeedback) return false
        if (classFeedback != other.classFeedback) return false
        if (url != other.url) return false
        if (targets != other.targets) return false

        return true
    }

    /**
     * Folds the same sixteen properties as equals, which keeps equal objects on equal hashes. Each
     * step multiplies by 31 and adds the next hash, and a null adds 0. For example, after two
     * steps the result is 31 * itemId.hashCode() + title.hashCode(), with Int overflow wrapping
     * silently.
     */
    override fun hashCode(): Int {
        var result = itemId.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + (subtype?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + correctnessState.hashCode()
        result = 31 * result + (body?.hashCode() ?: 0)
        result = 31 * result + (response?.hashCode() ?: 0)
        result = 31 * result + (lastModifiedTime?.hashCode() ?: 0)
        result = 31 * result + (grade?.hashCode() ?: 0)
        result = 31 * result + isExcused.hashCode()
        result = 31 * result + isUngraded.hashCode()
        result = 31 * result + (instructorFeedback?.hashCode() ?: 0)
        result = 31 * result + (classFeedback?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (targets?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GradebookItemData(itemId=$itemId, title=$title, type=$type, subtype=$subtype, description=$description, correctnessState=$correctnessState, body=$body, response=$response, lastModifiedTime=$lastModifiedTime, grade=$grade, isExcused=$isExcused, isUngraded=$isUngraded, instructorFeedback=$instructorFeedback, classFeedback=$classFeedback, url=$url, targets=$targets)"
    }

    /**
     * Returns 0 because nothing written here is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here is the wire format that createFromParcel reads back. Strings that may be
     * null (description, body, response, url) rely on writeString accepting null, and readString
     * then returns null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(itemId)
            writeString(title)
            // Enums travel by constant name, and valueOf on the reading side throws
            // IllegalArgumentException if that name no longer exists.
            writeString(type.name)

            // A 0/1 flag precedes subtype, because the enum name is only written when it is
            // present.
            if (subtype == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(subtype.name)
            }

            writeString(description)

            writeString(correctnessState.name)

            writeString(body)
            writeString(response)

            // writeSerializable accepts null, so lastModifiedTime needs no presence flag, unlike
            // the nested Parcelables below.
            writeSerializable(lastModifiedTime)

            if (grade == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // Fraction writes its fields inline into this same parcel, so Fraction.CREATOR
                // must be called at exactly this position when reading.
                grade.writeToParcel(dest, flags)
            }

            // Booleans are stored as ints. Reading treats any nonzero value as true.
            writeInt(if (isExcused) 1 else 0)
            writeInt(if (isUngraded) 1 else 0)

            if (instructorFeedback == null) {
                writeInt(0)
            } else {
                writeInt(1)
                instructorFeedback.writeToParcel(dest, flags)
            }

            if (classFeedback == null) {
                writeInt(0)
            } else {
                writeInt(1)
                classFeedback.writeToParcel(dest, flags)
            }

            writeString(url)

            // The layout is a flag, then the size, then each target's own record. Two targets
            // write 1, 2 and then two ClickTarget records. An empty list writes 1, 0 and reads
            // back as an empty list, not null.
            if (targets == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(targets.size)
                for(it in targets)
                {
                    it.writeToParcel(dest,flags)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GradebookItemData> = object : Parcelable.Creator<GradebookItemData> {
            // Kotlin evaluates named arguments in the order they are written at the call site, so
            // the textual order of these arguments is the read order and must mirror
            // writeToParcel. The casts to String throw if a required string was written as null.
            override fun createFromParcel(parcel: Parcel): GradebookItemData {
                return with(parcel) {
                    // Targets are read by consuming the size int first, then that many ClickTarget
                    // records, into an ArrayList presized to that count.
                    GradebookItemData(
                            itemId = readString() as String,
                            title = readString() as String,
                            type = GradebookItemType.valueOf(readString() as String),
                            subtype = if (readInt() != 0) LearningToolSubtype.valueOf(readString()
                                    as String) else null,
                            description = readString(),
                            correctnessState = CorrectnessState.valueOf(readString()
                                    as String),
                            body = readString(),
                            response = readString(),
                            lastModifiedTime = readSerializable() as LocalDateTime?,
                            grade = if (readInt() != 0) Fraction.CREATOR.createFromParcel(parcel) else null,
                            isExcused = readInt() != 0,
                            isUngraded = readInt() != 0,
                            instructorFeedback = if (readInt() != 0) GradebookFeedback.CREATOR.createFromParcel(parcel) else null,
                            classFeedback = if (readInt() != 0) GradebookFeedback.CREATOR.createFromParcel(parcel) else null,
                            url = readString(),
                            targets = if(readInt() != 0) readInt().let { size -> ArrayList<ClickTarget> (size).also { for(i in 0 until size) it.add(ClickTarget.CREATOR.createFromParcel(parcel))} } else null
                            )
                }
            }

            // Needed by the Parcelable contract; the returned array starts filled with nulls.
            override fun newArray(size: Int): Array<GradebookItemData?> =
                    arrayOfNulls(size)
        }
    }
}
