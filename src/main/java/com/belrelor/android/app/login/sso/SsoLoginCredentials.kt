/*
 * Carries the four strings from an SSO sign-in and makes them Parcelable so they can be stored in
 * a saved-state Bundle. writeToParcel writes the fields in a fixed order and the creator reads
 * them back in that same order, so changing one without the other would swap values between
 * fields. Equality and hashing cover all four fields.
 */
package com.belrelor.android.app.login.sso

import android.os.Parcel
import android.os.Parcelable

class SsoLoginCredentials(
    val username: String,
    val apiKey: String,
    val jatLiteral: String,
    val jertLiteral: String
) : Parcelable {

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * This order must stay identical to the reads in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(username)
        dest.writeString(apiKey)
        dest.writeString(jatLiteral)
        dest.writeString(jertLiteral)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SsoLoginCredentials) return false

        if (username != other.username) return false
        if (apiKey != other.apiKey) return false
        if (jatLiteral != other.jatLiteral) return false
        if (jertLiteral != other.jertLiteral) return false

        return true
    }

    override fun hashCode(): Int {
        var result = username.hashCode()
        // Each step multiplies by 31 before adding the next field's hash, so equal fields in a
        // different order give a different result.
        result = 31 * result + apiKey.hashCode()
        result = 31 * result + jatLiteral.hashCode()
        result = 31 * result + jertLiteral.hashCode()
        return result
    }

    override fun toString(): String {
        return "SsoLoginCredentials(username=$username, apiKey=$apiKey, jatLiteral=$jatLiteral, jertLiteral=$jertLiteral)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SsoLoginCredentials> = CredentialsCreator()
    }

    class CredentialsCreator : Parcelable.Creator<SsoLoginCredentials> {
        override fun createFromParcel(source: Parcel): SsoLoginCredentials {
            // Each read uses !!, so a parcel with a null or missing string throws
            // NullPointerException instead of building an object with a null field.
            return SsoLoginCredentials(
                username = source.readString()!!,
                apiKey = source.readString()!!,
                jatLiteral = source.readString()!!,
                jertLiteral = source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SsoLoginCredentials?> {
            return arrayOfNulls(size)
        }
    }
}
