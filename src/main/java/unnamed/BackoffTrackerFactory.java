/*
 * Builds a BackoffTracker by passing a RandomSource from its provider to
 * ServerTimeModule.createBackoffTracker, and throws through checkNotNullFromProvides instead of
 * returning a null tracker.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class BackoffTrackerFactory implements Factory<BackoffTracker> {
   private final ServerTimeModule module;
   private final Provider<RandomSource> randomSourceProvider;

   public BackoffTrackerFactory(ServerTimeModule module, Provider<RandomSource> randomSourceProvider) {
      this.module = module;
      this.randomSourceProvider = randomSourceProvider;
   }

   public static BackoffTrackerFactory create(ServerTimeModule module, Provider<RandomSource> provider) {
      return new BackoffTrackerFactory(module, provider);
   }

   public static BackoffTracker provide(ServerTimeModule module, RandomSource randomSource) {
      return Preconditions.checkNotNullFromProvides(module.createBackoffTracker(randomSource));
   }

   @Override
   public BackoffTracker get() {
      // The RandomSource provider is asked again on each get(), so whether trackers share a source
      // depends on how that provider is scoped.
      return provide(this.module, this.randomSourceProvider.get());
   }
}
