/*
 * Value wrapper around one token string whose equality, hash and string form all come from that
 * field, through the Play services Objects helpers.
 */
package unnamed;

public class AuthToken3 {
  private String token;

  public AuthToken3(String token) {
    this.token = token;
  }

  @Override
  public boolean equals(Object obj) {
    // A null argument fails this instanceof check, so it is never equal.
    if (!(obj instanceof AuthToken3)) {
      return false;
    }

    AuthToken3 other = (AuthToken3) obj;
    return com.google.android.gms.common.internal.Objects.equal(token, other.token);
  }


  @Override
  public int hashCode() {
    return com.google.android.gms.common.internal.Objects.hashCode(token);
  }

  @Override
  public String toString() {
    return com.google.android.gms.common.internal.Objects.toStringHelper(this).add("token", token).toString();
  }
}
