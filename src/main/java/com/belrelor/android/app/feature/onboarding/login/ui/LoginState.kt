/*
 * Holds the values collected across the login screens (credentials, single sign-on details, role
 * and organization) as an immutable value that can be stored in a Parcel. The Parcel constructor
 * must read fields in the same order that writeToParcel writes them. Builder copies an existing
 * state, lets callers overwrite chosen fields, and build returns a new LoginState.
 */
package com.belrelor.android.app.feature.onboarding.login.ui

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
     * Returns false both when ssoUrl is null and when it is an empty string, so a blank URL counts
     * as absent.
     */
    fun hasSsoUrl(): Boolean = !ssoUrl.isNullOrEmpty()

    /**
     * Reads values in exactly the order that writeToParcel wrote them. A mismatch would shift
     * every later value into the wrong field. orgServer is a nested Parcelable, so it needs
     * ServerAddress's class loader.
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
        // Written eighth to match the constructor's readParcelable; a null server is written as
        // null and read back as null.
        parcel.writeParcelable(orgServer, flags)
        parcel.writeString(orgId)
        parcel.writeString(orgCountryCode)
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Starts with every field copied from the given state, so any field left unset keeps its old
     * value. Each setter returns this builder through apply for chaining. role has no setter, so
     * it always carries over from the source state.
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

        fun setUserEmail(userEmail: String?) = apply { this.userEmail = userEmail }
        fun setUserPassword(password: String?) = apply { this.userPassword = password }
        fun setSsoEmail(email: String?) = apply { this.ssoEmail = email }
        fun setSsoUsername(username: String?) = apply { this.ssoUsername = username }
        fun setSsoUrl(url: String?) = apply { this.ssoUrl = url }
        fun setSsoUniversityName(name: String?) = apply { this.ssoUniversityName = name }
        fun setOrgServer(server: ServerAddress?) = apply { this.orgServer = server }
        fun setOrgId(orgId: String?) = apply { this.orgId = orgId }
        fun setOrgCountryCode(orgCountryCode: String?) = apply { this.orgCountryCode = orgCountryCode }

        fun build() = LoginState(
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
    }

    /**
     * Android finds the creator through a static field named CREATOR, which naming the companion
     * supplies.
     */
    companion object CREATOR : Parcelable.Creator<LoginState> {
        override fun createFromParcel(parcel: Parcel): LoginState {
            return LoginState(parcel)
        }

        override fun newArray(size: Int): Array<LoginState?> {
            return arrayOfNulls(size)
        }
    }
}
