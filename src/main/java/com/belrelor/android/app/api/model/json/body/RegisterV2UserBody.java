/*
 * Holds every field of a v2 registration request and maps each one to its JSON key for Gson.
 * equals and hashCode both cover the same eleven fields, and toString prints them all with the
 * password masked. A new field has to be added to the constructor, equals, hashCode and toString
 * together to keep them in step.
 */
package com.belrelor.android.app.api.model.json.body;

import com.google.gson.annotations.SerializedName;
import unnamed.HashCodeHelper;
import unnamed.ObjectHelper;

/**
 * Body used to register a new v2 User
 */
public final class RegisterV2UserBody {

    /**
     * The role value for a student, for use as the role argument.
     */
    public static final String ROLE_STUDENT = "student";
    /**
     * Prefix for toString output.
     */
    private static final String LOG_TAG = RegisterV2UserBody.class.getSimpleName();

    @SerializedName("email")
    private String email;

    @SerializedName("username")
    private String username;

    @SerializedName("password")
    private String password;

    @SerializedName("role")
    private String role;

    /**
     * Sent as the lazy flag; as a primitive it is false unless set.
     */
    @SerializedName("lazy")
    private boolean isLazy;

    @SerializedName("terms")
    private boolean isAcceptedTerms;

    /**
     * Sent under the org key as a full path string.
     */
    @SerializedName("org")
    private String orgFullPath;

    @SerializedName("public_code")
    private String publicCode;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("sso_username")
    private String ssoUsername;

    /**
     * Leaves every reference field null and both flags false.
     */
    public RegisterV2UserBody() {
    }

    /**
     * Each argument goes into the field of the same name; nothing is checked or derived.
     */
    public RegisterV2UserBody(String email,
                              String username,
                              String password,
                              String role,
                              boolean isLazy,
                              boolean isAcceptedTerms,
                              String orgFullPath,
                              String publicCode,
                              String firstName,
                              String lastName,
                              String ssoUsername) {
        this.email = email;
        this.username = username;
        this.password = password;
        this.role = role;
        this.isLazy = isLazy;
        this.isAcceptedTerms = isAcceptedTerms;
        this.orgFullPath = orgFullPath;
        this.publicCode = publicCode;
        this.firstName = firstName;
        this.lastName = lastName;
        this.ssoUsername = ssoUsername;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RegisterV2UserBody)) {
            return false;
        }
        RegisterV2UserBody that = (RegisterV2UserBody) o;
        // Booleans are compared with ==, and the other fields through ObjectHelper.equal, in the
        // same order that hashCode folds them.
        return ObjectHelper.equal(email, that.email) &&
                ObjectHelper.equal(username, that.username) &&
                ObjectHelper.equal(password, that.password) &&
                ObjectHelper.equal(ssoUsername, that.ssoUsername) &&
                ObjectHelper.equal(role, that.role) &&
                isLazy == that.isLazy &&
                isAcceptedTerms == that.isAcceptedTerms &&
                ObjectHelper.equal(orgFullPath, that.orgFullPath) &&
                ObjectHelper.equal(publicCode, that.publicCode) &&
                ObjectHelper.equal(firstName, that.firstName) &&
                ObjectHelper.equal(lastName, that.lastName);
    }

    @Override
    public int hashCode() {
        // Seeded with 23, then each field is folded in turn, so the field order here fixes the
        // hash value.
        int result = 23;
        result = HashCodeHelper.combine(result, email);
        result = HashCodeHelper.combine(result, username);
        result = HashCodeHelper.combine(result, password);
        result = HashCodeHelper.combine(result, ssoUsername);
        result = HashCodeHelper.combine(result, role);
        // The two flags go through combineBoolean instead of combine.
        result = HashCodeHelper.combineBoolean(result, isLazy);
        result = HashCodeHelper.combineBoolean(result, isAcceptedTerms);
        result = HashCodeHelper.combine(result, orgFullPath);
        result = HashCodeHelper.combine(result, publicCode);
        result = HashCodeHelper.combine(result, firstName);
        result = HashCodeHelper.combine(result, lastName);
        return result;
    }

    @Override
    public String toString() {
        return LOG_TAG + " = {email: " + email +
                ", username: " + username +
                ", password: " + (password == null ? "null" : "***") +
                ", ssoUsername: " + ssoUsername +
                ", role: " + role +
                ", isLazy: " + isLazy +
                ", isAcceptedTerms: " + isAcceptedTerms +
                ", orgFullPath: " + orgFullPath +
                ", publicCode: " + publicCode +
                ", firstName: " + firstName +
                ", lastName: " + lastName + "}";
    }
}
