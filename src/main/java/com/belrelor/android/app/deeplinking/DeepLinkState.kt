/*
 * Carries a deep link's parsed parts between Android components as a Parcelable: the URL, course
 * code, content space, item, thread and block ids, optional resolved course, textbook and item
 * status, attendance fields and a quick-access kind. writeToParcel and the private parcel
 * constructor are a matched pair that must stay in the same field order. Textbook, item and
 * quickAccess each get a leading 0/1 int flag, while strings and course are written directly.
 * Adding a field means changing both sides at the same position.
 */
package com.belrelor.android.app.deeplinking

import android.os.Parcel
import android.os.Parcelable
import com.belrelor.android.app.content_spaces.ContentSpace
import com.belrelor.android.app.courses.models.Course
import com.belrelor.android.app.repository.textbooks.model.Textbook
import com.belrelor.android.app.status.IdTypeStatus
import kotlinx.parcelize.parcelableCreator

data class DeepLinkState(
    val url: String,
    val courseCode: String?,
    val contentSpace: ContentSpace,
    val itemId: String?,
    val threadId: String?,
    val blockId: String?,
    val course: Course? = null,
    val textbook: Textbook? = null,
    val item: IdTypeStatus? = null,
    val attendanceContentId: String? = null,
    val attendanceCode: String? = null,
    val quickAccess: QuickAccessType? = null
) : Parcelable {

    /**
     * The link parser's names: the response id of an attendance link is its code, its task id the
     * attendance item's id.
     */
    constructor(
        deepLink: String,
        courseId: String?,
        parentContentSpace: ContentSpace,
        slideIndex: String?,
        threadId: String?,
        interactionId: String?,
        attendanceId: String?,
        pulseTaskId: String?,
        quickAccessType: QuickAccessType?,
    ) : this(
        url = deepLink, courseCode = courseId, contentSpace = parentContentSpace, itemId = slideIndex,
        threadId = threadId, blockId = interactionId, attendanceContentId = pulseTaskId,
        attendanceCode = attendanceId, quickAccess = quickAccessType,
    )

    /**
     * Reads back in exactly writeToParcel's order. url and contentSpace are force-unwrapped
     * because they are never null when written. A flag of 0 yields null and reads nothing more for
     * that field.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        ContentSpace.valueOf(parcel.readString()!!),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(DeepLinkState::class.java.classLoader),
        if (parcel.readInt() == 0) null else parcelableCreator<Textbook>().createFromParcel(parcel),
        if (parcel.readInt() == 0) null else IdTypeStatus.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else QuickAccessType.valueOf(parcel.readString()!!)
    )

    /** The linked item's id, type, status and parent, under the name the deep link handlers read. */
    val status: IdTypeStatus? get() = item

    /**
     * Nothing written here is a file descriptor, so no content flags are reported.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(courseCode)
        // The enum travels by name and is restored with valueOf, which throws if the name is not a
        // ContentSpace constant.
        dest.writeString(contentSpace.name)
        dest.writeString(itemId)
        dest.writeString(threadId)
        dest.writeString(blockId)
        // writeParcelable records null or the object's class itself, so course needs no separate
        // flag.
        dest.writeParcelable(course, flags)

        // A flag of 1 is followed by the textbook's own fields, which the reader rebuilds through
        // its parcelize creator.
        if (textbook == null) {
            dest.writeInt(0)
        }
        else {
            dest.writeInt(1)
            textbook.writeToParcel(dest, flags)
        }

        // Same scheme as textbook, read back through IdTypeStatus.CREATOR.
        if (item == null) {
            dest.writeInt(0)
        }
        else {
            dest.writeInt(1)
            item.writeToParcel(dest, flags)
        }

        // The attendance strings come after both flagged objects, matching their position in the
        // reader.
        dest.writeString(attendanceContentId)
        dest.writeString(attendanceCode)

        // For example, SSO_LOGIN writes 1 and then "SSO_LOGIN", while null writes only 0.
        if (quickAccess == null) {
            dest.writeInt(0)
        }
        else {
            dest.writeInt(1)
            dest.writeString(quickAccess.name)
        }
    }

    /**
     * The companion is named CREATOR so Android's Parcelable lookup finds it as the class's static
     * CREATOR field.
     */
    companion object CREATOR : Parcelable.Creator<DeepLinkState> {
        override fun createFromParcel(parcel: Parcel): DeepLinkState {
            return DeepLinkState(parcel)
        }

        /**
         * Slots start as null and are filled when an array of states is unparceled.
         */
        override fun newArray(size: Int): Array<DeepLinkState?> {
            return arrayOfNulls(size)
        }
    }
}
