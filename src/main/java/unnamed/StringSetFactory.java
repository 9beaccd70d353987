/*
 * Provides the module's notification type set on each get() call, with checkNotNullFromProvides
 * rejecting a null result. create and the constructor both just bind the module.
 */
package unnamed;

import dagger.internal.Preconditions;
import java.util.Set;

public final class StringSetFactory implements Factory<Set<String>> {
  private final SublistSubscriberModule provider;

  public StringSetFactory(SublistSubscriberModule provider) {
    this.provider = provider;
  }

  public static StringSetFactory create(SublistSubscriberModule provider) {
    return new StringSetFactory(provider);
  }

  public static Set<String> provideStrings(SublistSubscriberModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getNotificationTypes());
  }

  @Override
  public Set<String> get() {
    return provideStrings(provider);
  }
}
