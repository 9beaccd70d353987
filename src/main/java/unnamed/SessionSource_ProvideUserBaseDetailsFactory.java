/*
 * Supplies the Serializer<UserBaseDetails, JsonObject> by returning sessionSource.getSession();
 * checkNotNull throws when that is null. get() and the static method do the same lookup, and each
 * get() calls getSession() again.
 */
package unnamed;

import com.google.gson.JsonObject;
import dagger.internal.Preconditions;
import com.belrelor.android.app.session.user.models.UserBaseDetails;

public final class SessionSource_ProvideUserBaseDetailsFactory implements Factory<Serializer<UserBaseDetails, JsonObject>> {
  private final SessionSource sessionSource;

  public SessionSource_ProvideUserBaseDetailsFactory(SessionSource sessionSource) {
    this.sessionSource = sessionSource;
  }

  public static SessionSource_ProvideUserBaseDetailsFactory create(SessionSource sessionSource) {
    return new SessionSource_ProvideUserBaseDetailsFactory(sessionSource);
  }

  public static Serializer<UserBaseDetails, JsonObject> provideUserBaseDetails(
      SessionSource sessionSource) {
    return Preconditions.checkNotNull(sessionSource.getSession());
  }

  @Override
  public Serializer<UserBaseDetails, JsonObject> get() {
    return provideUserBaseDetails(sessionSource);
  }
}
