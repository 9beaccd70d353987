/*
 * Factory that yields the Base64Encoder returned by ResolverModule.resolve and calls resolve again
 * on every get. provideInstance is the static path; Preconditions.checkNotNull throws if the
 * result is null.
 */
package unnamed;

import dagger.internal.Preconditions;

public final class ResolverProviderFactory implements Factory<Base64Encoder> {
   private final ResolverModule source;

   public ResolverProviderFactory(ResolverModule source) {
      this.source = source;
   }

   public static ResolverProviderFactory create(ResolverModule source) {
      return new ResolverProviderFactory(source);
   }

   public static Base64Encoder provideInstance(ResolverModule source) {
      return Preconditions.checkNotNull(source.resolve());
   }

   @Override
   public Base64Encoder get() {
      return provideInstance(this.source);
   }
}
