/*
 * Parcelable record of a content item's id, type, status and optional parent id; the enums travel
 * as their names and are rebuilt with valueOf.
 */
package com.belrelor.android.app.status

import android.os.Parcel
import android.os.Parcelable
import com.belrelor.android.app.course.tree.models.ContentItemType
import com.belrelor.android.app.module_items.models.ModuleItemStatus

data class IdTypeStatus(
    val id: String,
    val type: ContentItemType,
    val status: ModuleItemStatus,
    val parentId: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Fields are written in the exact order CREATOR reads them; changing one side without the
        // other misreads every later field.
        dest.writeString(id)
        dest.writeString(type.name)
        dest.writeString(status.name)
        dest.writeString(parentId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IdTypeStatus> =
            object : Parcelable.Creator<IdTypeStatus> {
                override fun createFromParcel(parcel: Parcel): IdTypeStatus {
                    // Only parentId may be null; valueOf throws IllegalArgumentException if a
                    // written name is not a constant of the enum.
                    return IdTypeStatus(
                        id = parcel.readString()!!,
                        type = ContentItemType.valueOf(parcel.readString()!!),
                        status = ModuleItemStatus.valueOf(parcel.readString()!!),
                        parentId = parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<IdTypeStatus?> = arrayOfNulls(size)
            }
    }
}
