package com.belrelor.android.app.api.model.json.body;

import unnamed.EG2;
import unnamed.HashCombiner;
import unnamed.ObjectHelper;

/**
 * Body used to register a new v2 User
 */
public final class RegisterV2UserBody {

    /**
     * Role string a caller can pass to the constructor for a student account.
     */
    public static final String ROLE_STUDENT = "student";
    /**
     * Prefix used by toString.
     */
    private static final String LOG_TAG = RegisterV2UserBody.class.getSimpleName();

    @EG2("email")
    private String email;

    @EG2("username")
    private String username;

    @EG2("password")
    private String password;

    @EG2("role")
    private String role;

    @EG2("lazy")
    private boolean isLazy;

    @EG2("terms")
    private boolean isAcceptedTerms;

    @EG2("org")
    private String orgFullPath;

    @EG2("public_code")
    private String publicCode;

    @EG2("first_name")
    private String firstName;

    @EG2("last_name")
    private String lastName;

    @EG2("sso_username")
    private String ssoUsername;

    /**
     * Leaves every string null and both flags false.
     */
    public RegisterV2UserBody() {
    }

    /**
     * Order matters here: many of the parameters are Strings, so swapping email and username, for
     * example, still compiles.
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

    /**
     * Compares every field, including both flags; the string fields are compared through
     * ObjectHelper, so they may be null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RegisterV2UserBody)) {
            return false;
        }
        RegisterV2UserBody that = (RegisterV2UserBody) o;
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
        // Starts at 23 and folds in the same fields that equals compares. A field added to one
        // method must also be added to the other, or equal bodies could hash differently.
        int result = 23;
        result = HashCombiner.combine(result, email);
        result = HashCombiner.combine(result, username);
        result = HashCombiner.combine(result, password);
        result = HashCombiner.combine(result, ssoUsername);
        result = HashCombiner.combine(result, role);
        result = HashCombiner.combineBoolean(result, isLazy);
        result = HashCombiner.combineBoolean(result, isAcceptedTerms);
        result = HashCombiner.combine(result, orgFullPath);
        result = HashCombiner.combine(result, publicCode);
        result = HashCombiner.combine(result, firstName);
        result = HashCombiner.combine(result, lastName);
        return result;
    }

    @Override
    public String toString() {
        return LOG_TAG + " = {email: " + email +
                ", username: " + username +
                ", password: " + password +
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
