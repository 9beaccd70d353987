/*
 * Bundles a user's base, organization and subscription details with a role, and moves the whole
 * user through an Android Parcel. Writing has each part append its own fields in a fixed order and
 * then the role's name, so reading must consume them in exactly that order from the same parcel.
 */
package com.belrelor.android.app.session.user.models

import android.os.Parcel
import android.os.Parcelable

data class User(
    val baseDetails: UserBaseDetails,
    val organizationDetails: UserOrganizationDetails,
    val subscriptionDetails: UserSubscriptionDetails,
    val role: Role
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        baseDetails.writeToParcel(dest, flags)
        organizationDetails.writeToParcel(dest, flags)
        subscriptionDetails.writeToParcel(dest, flags)
        // Writes the enum constant name, not serverName, because the reader rebuilds the role with
        // Role.valueOf.
        dest.writeString(role.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<User> = UserCreator()
    }

    class UserCreator : Parcelable.Creator<User> {
        override fun newArray(size: Int) = arrayOfNulls<User>(size)

        /**
         * Reads the parts in write order; Role.valueOf throws if the stored name matches no
         * constant.
         */
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            User(
                UserBaseDetails.CREATOR.createFromParcel(this),
                UserOrganizationDetails.CREATOR.createFromParcel(this),
                UserSubscriptionDetails.CREATOR.createFromParcel(this),
                Role.valueOf(readString()!!)
            )
        }
    }
}
