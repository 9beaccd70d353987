/*
 * Parcelable model for a module item parsed from JSON, whose status and type strings are mapped to
 * enums at construction. The effective status comes from a parent item when that parent is a page.
 * Parceling writes the fields in a fixed order that CREATOR reads back in the same order. The
 * mapped enums are stored by name, so restoring skips the server-name lookup.
 */
package com.belrelor.android.app.api.model.json

import android.os.Parcel
import android.os.Parcelable
import com.belrelor.android.app.module_items.models.ModuleItemStatus
import com.belrelor.android.app.module_items.models.ModuleItemType
import java.time.ZonedDateTime
import java.util.Locale
import com.google.gson.annotations.SerializedName

data class MetaItem(
        @SerializedName("id") val id: String,
        @SerializedName("module_id") val moduleItemTypeString: String,
        @SerializedName("status") val statusString: String,
        @SerializedName("display_name") val displayName: String,
        @SerializedName("last_activated_at") val lastActivatedAt: String? = null,
        @SerializedName("parent_file_id") val parentFileId: String? = null,
        val parentItem: MetaItem? = null,
        @SerializedName("due_date") val localDateTime: ZonedDateTime? = null,
        val moduleItemStatus: ModuleItemStatus = ModuleItemStatus.fromServerName(statusString),
        val moduleItemType: ModuleItemType = ModuleItemType.fromServerName(moduleItemTypeString),
        val answered: Boolean = false
) : Parcelable {
    /**
     * The lookup recurses through parents while each one is a PAGE and returns the stored status
     * of the last one reached. With no parent, or a non-PAGE parent, the item's own status is
     * used.
     */
    val status: ModuleItemStatus
        get() {
            val localParentItem = parentItem
            if (localParentItem != null && localParentItem.moduleItemType == ModuleItemType.PAGE) {
                return localParentItem.status
            }
            return this.moduleItemStatus
        }

    /**
     * The prefix is empty, so the result equals the id: an id of "42" gives "42".
     */
    fun hashString(): String = String.format(Locale.CANADA, "%s%s", "", this.id)

    /**
     * This order must match createFromParcel exactly, because adding or reordering a field in only
     * one place shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeString(moduleItemTypeString)
            writeString(statusString)
            writeString(displayName)
            writeString(lastActivatedAt)
            writeString(parentFileId)
            // Nested parent items are written recursively through this same method.
            writeParcelable(parentItem, flags)
            writeSerializable(localDateTime)
            writeString(moduleItemStatus.name)
            writeString(moduleItemType.name)
            writeInt(if (answered) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MetaItem> = object : Parcelable.Creator<MetaItem> {
            override fun createFromParcel(parcel: Parcel): MetaItem {
                return parcel.run {
                    MetaItem(
                            id = readString()!!,
                            moduleItemTypeString = readString()!!,
                            statusString = readString()!!,
                            displayName = readString()!!,
                            lastActivatedAt = readString(),
                            parentFileId = readString(),
                            parentItem = readParcelable(MetaItem::class.java.classLoader),
                            localDateTime = readSerializable() as ZonedDateTime?,
                            moduleItemStatus = ModuleItemStatus.valueOf(readString()!!),
                            moduleItemType = ModuleItemType.valueOf(readString()!!),
                            answered = readInt() != 0
                    )
                }
            }

            override fun newArray(size: Int): Array<MetaItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
