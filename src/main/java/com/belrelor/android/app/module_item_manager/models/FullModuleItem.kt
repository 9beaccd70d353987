/*
 * Holds one module item's title, type, status, ids, answer counts, due date, sibling order and
 * optional answer state, and carries it across Android Parcels. writeToParcel and
 * FMICreator.createFromParcel must read and write the same fields in the same order, because a
 * Parcel has no field names. toIdTypeStatus and toListItem turn the item into other shapes, and
 * the list item holds this object itself.
 */
package com.belrelor.android.app.module_item_manager.models

import android.os.Parcel
import android.os.Parcelable
import com.belrelor.android.app.course.module_list_utils.ListItemType
import com.belrelor.android.app.course.tree.models.ContentItemType
import com.belrelor.android.app.module_items.models.ModuleItemStatus
import com.belrelor.android.app.status.IdTypeStatus
import unnamed.ModuleListItem
import java.time.ZonedDateTime

data class FullModuleItem(
    val title: String,
    val type: ContentItemType,
    val status: ModuleItemStatus,
    val id: String,
    val parentId: String?,
    val answerCount: AnswerCount,
    val localDueDate: ZonedDateTime?,
    val siblingOrderIndex: Int?,
    val answerState: AnswerState? = null
) : Parcelable {
    /** The form the answer filter builds an item by. */
    constructor(
        label: String,
        contentItemType: ContentItemType,
        status: ModuleItemStatus,
        itemId: String,
        parentId: String?,
        answerCount: AnswerCount,
        dueDate: ZonedDateTime?,
        moduleItemWeekNumber: Int?
    ) : this(label, contentItemType, status, itemId, parentId, answerCount, dueDate, moduleItemWeekNumber, null)

    /**
     * This is optional on the item. A null answerState is written as a single 0 flag.
     */
    enum class AnswerState {
        UNANSWERED,
        ANSWERED_CORRECT,
        ANSWERED_INCORRECT
    }

    fun toIdTypeStatus() = IdTypeStatus(id, type, status, parentId)
    /**
     * The list item's type comes from the content type's own mapping, and its title is copied from
     * this item.
     */
    fun toListItem(): ModuleListItem {
        val listItemType: ListItemType = type.toListItemType()
        return ModuleListItem.Builder()
            .item(this)
            .listItemType(listItemType)
            .title(title)
            .build()
    }

    override fun describeContents() = 0

    /**
     * Any change to the order or count of writes here must be matched in createFromParcel, or
     * every later field is read wrongly.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        // Enums go in by name, so reading them back with valueOf throws if a name is no longer a
        // constant.
        dest.writeString(type.name)
        dest.writeString(status.name)
        dest.writeString(id)
        dest.writeString(parentId)
        // The answer counts are written inline as four ints, which AnswerCount.CREATOR reads back
        // from the same parcel.
        answerCount.writeToParcel(dest, flags)
        dest.writeSerializable(localDueDate)
        // A nullable int is written as a flag int and then the value. For example, null writes
        // just 0, and 3 writes 1 followed by 3.
        if (siblingOrderIndex == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(siblingOrderIndex)
        }
        // The same flag scheme applies here: 0 alone means null, and 1 is followed by the state's
        // name.
        if (answerState == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(answerState.name)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FullModuleItem> = FMICreator()
    }

    class FMICreator : Parcelable.Creator<FullModuleItem> {
        /**
         * The flag reads run in argument order, so each flag is read before its value.
         */
        override fun createFromParcel(parcel: Parcel): FullModuleItem {
            return FullModuleItem(
                parcel.readString()!!,
                ContentItemType.valueOf(parcel.readString()!!),
                ModuleItemStatus.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readString(),
                AnswerCount.CREATOR.createFromParcel(parcel),
                parcel.readSerializable() as ZonedDateTime?,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else AnswerState.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<FullModuleItem?> {
            return arrayOfNulls(size)
        }
    }
}
