/*
 * A ScopedString built from two strings that can also carry a Firebase AuthCredential and a token.
 * Both setters return this, so calls can be chained.
 */
package unnamed;

import com.google.firebase.auth.AuthCredential;

public final class CredentialRequest extends ScopedString {

    private AuthCredential credential;
    private String token;

    public CredentialRequest(String str, String str2) {
        super(str, str2);
    }

    public final CredentialRequest setCredential(AuthCredential authCredential) {
        this.credential = authCredential;
        return this;
    }

    public final CredentialRequest setToken(String str) {
        this.token = str;
        return this;
    }
}
