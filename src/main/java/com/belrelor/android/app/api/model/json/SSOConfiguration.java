/*
 * Carries the single sign-on details returned for a username and reduces them to checks on role
 * and username validity. The role string decides isStudent and isProfessor, and isValidUsername
 * needs both a TRUE usernameIsValid and one of those two roles. For Parcelable it stores the whole
 * object as one JSON string through JsonAccessors, so writeToParcel and CREATOR must stay paired:
 * one writeString is read back by one readString.
 */
package com.belrelor.android.app.api.model.json;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import unnamed.JsonAccessors;

public class SSOConfiguration implements Parcelable {

    public static final Creator<SSOConfiguration> CREATOR = new Parcelable.Creator<SSOConfiguration>() {
        @Override
        public SSOConfiguration createFromParcel(Parcel source) {
            // Reads the single string written by writeToParcel and rebuilds the object from it as
            // JSON.
            return JsonAccessors.fromJson(source.readString(), SSOConfiguration.class);
        }

        @Override
        public SSOConfiguration[] newArray(int size) {
            return new SSOConfiguration[size];
        }
    };

    /**
     * Boxed Boolean, so it stays null when Gson finds no value for the key.
     */
    @SerializedName("is_username_valid")
    private Boolean usernameIsValid;

    @SerializedName("is_user_linked")
    private Boolean userIsLinked;

    @SerializedName("sso_login_url")
    private String ssoLoginURL;

    @SerializedName("org_name")
    private String organizationName;

    @SerializedName("role")
    private String role;

    public String getOrganizationName() {
        return organizationName;
    }

    public String getRole() {
        return role;
    }

    public String getSSOLoginURL() {
        return ssoLoginURL;
    }

    public Boolean getUserIsLinked() {
        return userIsLinked;
    }

    public Boolean getUsernameIsValid() {
        return usernameIsValid;
    }

    public boolean isProfessor() {
        // The comparison is exact and case-sensitive: role "Teacher" gives false.
        return role != null && role.equals("teacher");
    }

    public boolean isStudent() {
        return role != null && role.equals("student");
    }

    public boolean isValidRole() {
        return isStudent() || isProfessor();
    }

    public boolean isValidUsername() {
        // Null counts as not valid. Example: usernameIsValid TRUE with role "admin" gives false,
        // because isValidRole fails.
        return usernameIsValid != null && usernameIsValid && isValidRole();
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setSSOLoginURL(String ssoLoginURL) {
        this.ssoLoginURL = ssoLoginURL;
    }

    public void setUserIsLinked(Boolean userIsLinked) {
        this.userIsLinked = userIsLinked;
    }

    public void setUsernameIsValid(Boolean usernameIsValid) {
        this.usernameIsValid = usernameIsValid;
    }

    @Override
    public String toString() {
        return "SSOConfiguration{" +
                "usernameIsValid=" + usernameIsValid +
                ", userIsLinked=" + userIsLinked +
                ", ssoLoginURL=" + ssoLoginURL +
                ", organizationName=" + organizationName +
                ", role=" + role +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel holds only a string and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(JsonAccessors.toJson(this));
    }
}
