/*
 * Carries one feedback entry on a gradebook item and makes it Parcelable, with value equality over
 * all five fields. writeToParcel writes the three required strings, then the optional author id,
 * then the timestamp as a Serializable. GradebookFeedbackCreator reads them back in exactly that
 * order, so the two must change together. The companion's CREATOR field hands that creator to the
 * Parcel machinery.
 */
package com.belrelor.android.app.gradebook.models

import android.os.Parcel
import android.os.Parcelable

import java.time.LocalDateTime

class GradebookFeedback(
  val itemId: String,
  val content: String,
  val contentItemId: String,
  val createdById: String?,
  val modifiedAt: LocalDateTime?
) : Parcelable {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is GradebookFeedback) return false

    if (itemId != other.itemId) return false
    if (content != other.content) return false
    if (contentItemId != other.contentItemId) return false
    if (createdById != other.createdById) return false
    if (modifiedAt != other.modifiedAt) return false

    return true
  }

  /**
   * Combines the fields in the same order as equals with the usual 31 multiplier, and counts a
   * null optional field as 0.
   */
  override fun hashCode(): Int {
    var result = itemId.hashCode()
    result = 31 * result + content.hashCode()
    result = 31 * result + contentItemId.hashCode()
    result = 31 * result + (createdById?.hashCode() ?: 0)
    result = 31 * result + (modifiedAt?.hashCode() ?: 0)
    return result
  }

  override fun describeContents() = 0
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(itemId)
    dest.writeString(content)
    dest.writeString(contentItemId)
    dest.writeString(createdById)
    dest.writeSerializable(modifiedAt)
  }

  class GradebookFeedbackCreator : Parcelable.Creator<GradebookFeedback> {
    override fun createFromParcel(parcel: Parcel): GradebookFeedback {
      // The first three reads assert non-null because writeToParcel is only given non-null values
      // for these fields; a parcel from elsewhere with a null there would throw.
      return GradebookFeedback(
        itemId = parcel.readString()!!,
        content = parcel.readString()!!,
        contentItemId = parcel.readString()!!,
        createdById = parcel.readString(),
        modifiedAt = parcel.readSerializable() as LocalDateTime?
      )
    }
    override fun newArray(size: Int): Array<GradebookFeedback?> = arrayOfNulls(size)
  }

  override fun toString(): String =
    "GradebookFeedback(" +
      "itemId=$itemId, " +
      "content=$content, " +
      "contentItemId=$contentItemId, " +
      "createdById=$createdById, " +
      "modifiedAt=$modifiedAt" +
      ")"

  companion object {
    @JvmField val CREATOR = GradebookFeedbackCreator()
  }
}
