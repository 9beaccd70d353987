/*
 * Gets a Lazy2 of UserBaseDetails from a UserMerger and fails via checkNotNullFromProvides if it
 * is null. Unlike the provider-based factories, it keeps the merger itself, so every get() call
 * asks that same instance.
 */
package unnamed;

import dagger.internal.Preconditions;
import com.belrelor.android.app.session.user.models.UserBaseDetails;

public final class UserBaseDetailsFactory implements Factory<Lazy2<UserBaseDetails>> {
  private final UserMerger provider;

  public UserBaseDetailsFactory(UserMerger merger) {
    provider = merger;
  }

  @Override
  public Lazy2<UserBaseDetails> get() {
    return provideUserBaseDetails(provider);
  }

  public static UserBaseDetailsFactory create(UserMerger merger) {
    return new UserBaseDetailsFactory(merger);
  }

  public static Lazy2<UserBaseDetails> provideUserBaseDetails(UserMerger merger) {
    return Preconditions.checkNotNullFromProvides(merger.provideUserBaseDetails());
  }
}
