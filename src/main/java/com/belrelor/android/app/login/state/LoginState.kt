/*
 * Holds one immutable set of login inputs: user credentials, SSO details, the role, and the
 * organisation's server, id and country code. It travels between Android components as a
 * Parcelable, so the reading constructor and writeToParcel must handle the same fields in the same
 * order. To change a state, pass it to Builder, call setters, and build a new instance.
 */
package com.belrelor.android.app.login.state

import android.os.Parcel
import android.os.Parcelable
import com.belrelor.android.app.network.ServerAddress

data class LoginState(
    val userEmail: String? = null,
    val userPassword: String? = null,
    val ssoEmail: String? = null,
    val ssoUsername: String? = null,
    val ssoUrl: String? = null,
    val ssoUniversityName: String? = null,
    val role: String? = null,
    val orgServer: ServerAddress? = null,
    val orgId: String? = null,
    val orgCountryCode: String? = null
) : Parcelable {

    /**
     * Returns false for both null and the empty string, so "" counts as having no SSO URL.
     */
    fun hasSsoUrl(): Boolean = ssoUrl != null && ssoUrl.isNotEmpty()

    /** The user who logged in through this state (their login name), once a login gave a role; else null. */
    val user: String? get() = if (role != null) userEmail else null

    /**
     * Reads each field in exactly the order writeToParcel writes it. Reordering, adding or
     * removing a field on one side without the other shifts every later value into the wrong
     * property.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(ServerAddress::class.java.classLoader),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userEmail)
        parcel.writeString(userPassword)
        parcel.writeString(ssoEmail)
        parcel.writeString(ssoUsername)
        parcel.writeString(ssoUrl)
        parcel.writeString(ssoUniversityName)
        parcel.writeString(role)
        // A null orgServer is written as a null marker, and the constructor's readParcelable reads
        // it back as null.
        parcel.writeParcelable(orgServer, flags)
        parcel.writeString(orgId)
        parcel.writeString(orgCountryCode)
    }

    override fun describeContents(): Int = 0

    /**
     * Android's Parcelable framework finds the creator through a static field named CREATOR, which
     * is why the companion object has that name.
     */
    companion object CREATOR : Parcelable.Creator<LoginState> {

        override fun createFromParcel(parcel: Parcel): LoginState = LoginState(parcel)

        override fun newArray(size: Int): Array<LoginState?> = arrayOfNulls(size)
    }

    /**
     * Each field starts as a copy of the given state, so only fields that are set change. build()
     * returns a new LoginState and leaves the source untouched. There is no setter for role, so it
     * always carries over from the source state.
     */
    open class Builder(state: LoginState) {

        private var userEmail: String? = state.userEmail

        private var userPassword: String? = state.userPassword

        private var ssoEmail: String? = state.ssoEmail

        private var ssoUsername: String? = state.ssoUsername

        private var ssoUrl: String? = state.ssoUrl

        private var ssoUniversityName: String? = state.ssoUniversityName

        private var role: String? = state.role

        private var orgServer: ServerAddress? = state.orgServer

        private var orgId: String? = state.orgId

        private var orgCountryCode: String? = state.orgCountryCode

        fun build(): LoginState = LoginState(
            userEmail,
            userPassword,
            ssoEmail,
            ssoUsername,
            ssoUrl,
            ssoUniversityName,
            role,
            orgServer,
            orgId,
            orgCountryCode
        )

        /**
         * Every setter returns this builder through apply, so calls can be chained. Passing null
         * clears the field.
         */
        fun setUserEmail(value: String?) = apply { this.userEmail = value }

        fun setUserPassword(value: String?) = apply { this.userPassword = value }

        fun setSsoEmail(value: String?) = apply { this.ssoEmail = value }

        fun setSsoUsername(value: String?) = apply { this.ssoUsername = value }

        fun setSsoUrl(value: String?) = apply { this.ssoUrl = value }

        fun setSsoUniversityName(value: String?) = apply { this.ssoUniversityName = value }

        fun setOrgServer(value: ServerAddress?) = apply { this.orgServer = value }

        fun setOrgId(value: String?) = apply { this.orgId = value }

        fun setOrgCountryCode(value: String?) = apply { this.orgCountryCode = value }

        /** The organisation search's names for the organisation's fields. */
        fun setOrganizationId(value: String?) = setOrgId(value)

        /**
         * Writes orgServer, so a later setOrgServer call overwrites the same value, and the
         * reverse also holds.
         */
        fun setServerUrl(value: ServerAddress?) = setOrgServer(value)

        /**
         * The organisation name ends up in ssoUniversityName in the built state.
         */
        fun setOrganizationName(value: String?) = setSsoUniversityName(value)

        /** The state keeps no subdomain: the selected organisation's store keeps the whole organisation. */
        fun setSubdomain(@Suppress("UNUSED_PARAMETER") value: String?) = this
    }
}
